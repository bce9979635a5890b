package com.sybelio.jzt.live;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.thirdparty.LiveRoomLauncher;
import com.sybelio.library.live.activity.LiveRoomSdkActivity;
import com.sybelio.library.live.activity.LiveStudentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The 1v6 small class (course_type 2): the router page joins the room's socket itself and opens
 * the small-class room once joined.
 */
@Config(application = android.app.Application.class)
@RunWith(AppTestRunner.class)
public class SmallClassTest {

    @After
    public void leaveRooms() {
        LiveTesting.closeRooms();
    }

    @Test
    public void joinsThenOpensSmallClassRoom() throws Exception {
        LiveTesting.startApp();
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomLauncher.launch(web, new JSONObject(LiveTesting.json("small-1", "1004", 2, 1)));
        Intent routed = Shadows.shadowOf(web).getNextStartedActivity();
        final LiveRoomSdkActivity router = Robolectric.buildActivity(LiveRoomSdkActivity.class, routed).setup().get();

        final Intent[] next = new Intent[1];
        LiveTesting.waitFor(() -> (next[0] = Shadows.shadowOf(router).getNextStartedActivity()) != null);
        assertEquals(LiveStudentActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, LiveTesting.socket().members("small-1"));

        LiveTesting.open(LiveStudentActivity.class, next[0]);
    }
}
