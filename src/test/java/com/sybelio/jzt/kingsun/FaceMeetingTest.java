package com.sybelio.jzt.kingsun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.whitepadtest.FaceMeetingActivity;
import com.example.whitepadtest.MeetingState;
import com.example.whitepadtest.R;
import com.sybelio.jzt.pointread.PointReadTesting;
import com.sybelio.jzt.testing.AppTestRunner;
import com.weiyicloud.whitepad.PadMode;
import com.weiyicloud.whitepad.WhitePadManager;

import info.emm.meeting.MeetingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The whiteboard class: the screen opens with the shared pad, and joining the meeting stops where
 * the meeting SDK's native libraries are absent: the screen shows the reconnect bar, and a retry
 * stops the same way. The tool bar's control switches the pad between watching and drawing.
 */
@RunWith(AppTestRunner.class)
public class FaceMeetingTest {

    @Test
    public void opensAndTheJoinStopsWithoutTheNativeMeetingLibraries() throws Exception {
        PointReadTesting.startApp();
        MeetingState.meetingId = "100200";
        MeetingState.nickName = "小明";
        MeetingState.padName = "白板 1";
        FaceMeetingActivity activity = Robolectric.buildActivity(FaceMeetingActivity.class).setup().get();

        assertFalse(MeetingClient.getInstance().isInMeeting());
        View reconnect = activity.findViewById(R.id.rel_reconnect);
        View retry = activity.findViewById(R.id.txt_reflash);
        assertEquals(View.VISIBLE, reconnect.getVisibility());
        retry.performClick();
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertFalse(MeetingClient.getInstance().isInMeeting());

        WhitePadManager.getInstance().setMode(PadMode.watch);
        activity.findViewById(R.id.txt_control).performClick();
        assertEquals(PadMode.fullcontrol, WhitePadManager.getInstance().getMode());
        assertTrue(activity.getSupportFragmentManager().getFragments().size() > 0);
    }
}
