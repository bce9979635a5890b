package com.sybelio.jzt.live;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.enter.EnterCallback;
import com.sybelio.library.live.enter.LiveRoomEnterer;
import com.sybelio.library.live.model.LiveUserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(application = android.app.Application.class)
@RunWith(AppTestRunner.class)
public class SocketJoinScratchTest {
    @Test
    public void joins() throws Exception {
        LiveSdk.featureFlags.debug = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] ok = new boolean[1];
        LiveUserInfo info = LiveUserInfo.fromJson(new JSONObject(LiveTesting.json("L9", "1001", 3, 1)).getJSONObject("data"));
        LiveSdk.liveSettings.setUserInfo(info);
        LiveSdk.initConfigs();
        LiveRoomEnterer enterer = new LiveRoomEnterer(host, new EnterCallback() {
            @Override public void onSuccess() { ok[0] = true; }
            @Override public void onFailure(Exception e) { e.printStackTrace(); }
        }, info);
        enterer.start();
        try { LiveTesting.waitFor(() -> ok[0]); } finally { System.out.println("SOCKET " + LiveTesting.socket().requests() + " HTTP " + com.sybelio.stubserver.StubServer.get().requests()); }
        assertEquals(1, LiveTesting.socket().members("L9"));
    }
}
