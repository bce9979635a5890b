/*
 * Tests the small-class route and room: a launch with course type 2 makes the router page join the
 * room on the test socket before it opens the student room, while a playback launch goes straight
 * to the playback page and finishes the router. Later tests enter the room the same way through
 * enterSmallClass, then drive it with EventBus events posted directly or with messages pushed over
 * the socket. They check the chat ban, the reward dialogs, the connection tip, the pre-class
 * countdown and the end-of-class notice.
 */
package com.sybelio.jzt.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.thirdparty.LiveRoomLauncher;
import com.sybelio.library.live.activity.LiveRoomSdkActivity;
import com.sybelio.library.live.activity.LiveStudentActivity;
import com.sybelio.library.live.activity.PlaybackOpenClassActivity;
import com.sybelio.library.live.R;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.socket.kodec.ChangeLiveStatus;
import com.sybelio.library.live.socket.kodec.ForbidChat;
import com.sybelio.library.live.socket.kodec.LiveStatus;
import com.sybelio.library.live.socket.kodec.MsgType;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.socket.kodec.RewardEveryone;
import com.sybelio.library.live.widget.popup.FloatMenu;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The 1v6 small class (course_type 2): the router page joins the room's socket itself and opens
 * the small-class room once joined.
 */
@Config(application = android.app.Application.class)
@RunWith(AppTestRunner.class)
public class SmallClassTest {

    /**
     * Closes every room a test opened, so socket membership and room state do not carry over
     * between tests.
     */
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
        // Final, so the polling lambda below can read it.
        final LiveRoomSdkActivity router = Robolectric.buildActivity(LiveRoomSdkActivity.class, routed).setup().get();

        // The router opens the room only after its socket join, which does not finish during
        // setup, so the next intent is polled for; the one-element array lets the lambda hand back
        // what it found.
        final Intent[] next = new Intent[1];
        LiveTesting.waitFor(() -> (next[0] = Shadows.shadowOf(router).getNextStartedActivity()) != null);
        assertEquals(LiveStudentActivity.class.getName(), next[0].getComponent().getClassName());
        // One member in small-1 shows the router joined exactly once before opening the room.
        assertEquals(1, LiveTesting.socket().members("small-1"));

        // Opening the room checks that it starts without failing on the router's intent.
        LiveTesting.open(LiveStudentActivity.class, next[0]);
    }

    @Test
    public void playbackOfSmallClassLeavesNoBlankPage() throws Exception {
        LiveTesting.startApp();
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        // Same course type 2 as the live room, but with the final argument 2 for playback.
        LiveRoomLauncher.launch(web, new JSONObject(LiveTesting.json("small-pb", "1013", 2, 2)));
        Intent routed = Shadows.shadowOf(web).getNextStartedActivity();
        LiveRoomSdkActivity router = Robolectric.buildActivity(LiveRoomSdkActivity.class, routed).setup().get();

        // Unlike the live path, the playback page is started during the router's setup, so no
        // polling is needed.
        assertEquals(PlaybackOpenClassActivity.class.getName(),
                Shadows.shadowOf(router).getNextStartedActivity().getComponent().getClassName());
        // The router finishes itself after handing over, so no blank router page stays behind the
        // playback.
        assertTrue(router.isFinishing());
    }

    /** The room's chat, as the socket's dispatch posts its events: a stage notice without a user type, then a long ban. */
    @Test
    public void chatPassesOverIncompleteStageNoticeAndKeepsLongBan() throws Exception {
        LiveStudentActivity page = enterSmallClass("small-2", "1014");
        // Selecting the chat menu puts the chat view in place, so the events below reach it.
        page.bottomMenu.select(FloatMenu.MenuItemType.CHAT);

        // Event 60065 carries a stage notice built without user_type; the ban that follows must
        // still take effect, so handling this notice must not stop the chat from processing later
        // events.
        EventBus.post(new EventBus.Event(60065, new ResponseMessage.StageNotificationRes.Builder()
                .user_id("1020").nickname("小红").operate_type(true).build()));
        // 30 days is 2,592,000,000 ms, more than Integer.MAX_VALUE (2,147,483,647), so the long
        // literal 30L keeps the product from overflowing.
        long thirtyDays = 30L * 24 * 3600 * 1000;
        // Event 60125 delivers a forbid list with one entry for the current user, ending thirty
        // days from now.
        EventBus.post(new EventBus.Event(60125, new ResponseMessage.GetForbidListWithInfoRes(Collections.singletonList(
                new ForbidChat(LiveSdk.liveSettings.userId, "小明", 1, 0, System.currentTimeMillis() + thirtyDays)))));
        // The tip shows the ban arrived; the second wait lets a full second pass, and the final
        // check shows the ban still holds with an end time that far ahead.
        LiveTesting.waitFor(() -> "您已被禁言".equals(LiveSdk.dataManager.forbidTip));
        final long start = System.currentTimeMillis();
        LiveTesting.waitFor(() -> System.currentTimeMillis() - start > 1000);
        assertTrue(LiveSdk.dataManager.forbidden);
    }

    /** What the class's page does: the router joins the small class, then its room opens. */
    private static LiveStudentActivity enterSmallClass(String liveId, String userId) throws Exception {
        // Follows the same route as joinsThenOpensSmallClassRoom and returns the opened room, so
        // each caller starts inside a joined small class.
        LiveTesting.startApp();
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomLauncher.launch(web, new JSONObject(LiveTesting.json(liveId, userId, 2, 1)));
        final LiveRoomSdkActivity router = Robolectric.buildActivity(LiveRoomSdkActivity.class,
                Shadows.shadowOf(web).getNextStartedActivity()).setup().get();
        final Intent[] next = new Intent[1];
        LiveTesting.waitFor(() -> (next[0] = Shadows.shadowOf(router).getNextStartedActivity()) != null);
        return LiveTesting.open(LiveStudentActivity.class, next[0]);
    }

    /** The teacher rewards everyone with 10 to 50: the amount taken lies between them. */
    @Test
    public void rewardForEveryoneLiesBetweenItsLeastAndMost() throws Exception {
        enterSmallClass("small-3", "1016");
        // The broadcast goes over the room's socket as an encoded ResponseMessage, the same form a
        // teacher's reward would arrive in.
        LiveTesting.socket().push("small-3", MsgType.REWARD_EVERYONE_BROADCAST.getValue(), new ResponseMessage.Builder()
                .reward_everyone_broadcast(new RewardEveryone.Builder().teacher_id("9").min_reward(10).max_reward(50).build()).build().encode());
        // Waits for the dialog and also for its button, since the dialog can exist before that
        // view is present.
        LiveTesting.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.live_btn_get_reward) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.live_btn_get_reward).performClick();
        // Clicking the button sends a reward report naming the room and the user; waiting for it
        // ensures the amount has been credited before it is read.
        LiveTesting.waitFor(() -> LiveTesting.socket().requests().contains("REWARD_REPORT_REQ small-3 1016"));
        int coins = LiveTesting.socket().coins("1016");
        // The amount is random within the range, so only the bounds are checked, both inclusive:
        // 10 and 50 pass, 9 and 51 fail.
        assertTrue("took " + coins, coins >= 10 && coins <= 50);
    }

    /** The reward dialog plays on past its first stage, and counts the flowers in its 14sp on a screen of density 2, not twice that. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void rewardCountIsShownInItsOwnSize() throws Exception {
        LiveStudentActivity page = enterSmallClass("small-7", "1023");
        // Minimum and maximum are both 3, so the count the dialog shows is fixed.
        LiveTesting.socket().push("small-7", MsgType.REWARD_EVERYONE_BROADCAST.getValue(), new ResponseMessage.Builder()
                .reward_everyone_broadcast(new RewardEveryone.Builder().teacher_id("9").min_reward(3).max_reward(3).build()).build().encode());
        // The loop animation being shown proves the dialog has moved past its first stage, where
        // the count is set.
        LiveTesting.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.live_tx_reward_count) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.live_fl_vote_animation_loop).isShown());
        TextView count = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.live_tx_reward_count);
        // getDimension already returns pixels scaled for density 2 (14sp becomes 28 px at font
        // scale 1), so a text size of 56 would mean the scaling had been applied twice.
        assertEquals(page.getResources().getDimension(R.dimen.live_reward_animation_txt_size), count.getTextSize(), 0.01f);
    }

    /** The connection drops, reported twice (its error, then its channel closing), then comes back: one tip, then none. */
    @Test
    public void droppedConnectionShowsOneTipUntilItIsBack() throws Exception {
        LiveStudentActivity page = enterSmallClass("small-4", "1017");
        // The connection tip is added as a child of this container, so it is counted here.
        ViewGroup slides = (ViewGroup) page.findViewById(R.id.ppt_and_paint_container);
        // Event 60088 is posted twice, for the error and then for the channel closing; idling the
        // main looper runs the UI work those posts schedule.
        EventBus.post(new EventBus.Event(60088));
        EventBus.post(new EventBus.Event(60088));
        ShadowLooper.idleMainLooper();
        assertEquals(1, tipsIn(slides));

        // Event 60089 reports the connection back, and the tip must then be removed.
        EventBus.post(new EventBus.Event(60089));
        ShadowLooper.idleMainLooper();
        assertEquals(0, tipsIn(slides));
    }

    /**
     * findViewById searches the child and everything under it, so each direct child holding a
     * tv_progress view counts once, wherever that view sits inside it.
     */
    private static int tipsIn(ViewGroup group) {
        int tips = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).findViewById(R.id.tv_progress) != null) tips++;
        }
        return tips;
    }

    /** The teacher counts down ten minutes before class: the room shows them running, not a count already over. */
    @Test
    public void countdownBeforeClassRunsItsMinutes() throws Exception {
        // The wait time of 600 (ten minutes, per the test comment) is set before the room joins,
        // so the room receives it on entry.
        LiveTesting.socket().setWaitTime("small-5", 600);
        final LiveStudentActivity page = enterSmallClass("small-5", "1018");
        // After two real seconds the text must still be visible and read "09:" followed by
        // seconds; a countdown already over would be hidden or show another value.
        LiveTesting.waitFor(() -> page.countdownText.getVisibility() == View.VISIBLE);
        final long start = System.currentTimeMillis();
        LiveTesting.waitFor(() -> System.currentTimeMillis() - start > 2000);
        assertEquals(View.VISIBLE, page.countdownText.getVisibility());
        assertTrue(page.countdownText.getText().toString().startsWith("09:"));
    }

    /** The user did not allow the microphone, then the teacher ends the class: the room says so. */
    @Test
    public void classEndedWithoutMicrophoneSaysItIsOver() throws Exception {
        LiveTesting.startApp();
        // RECORD_AUDIO is denied before launch, so the room opens without microphone permission.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomLauncher.launch(web, new JSONObject(LiveTesting.json("small-6", "1019", 2, 1)));
        final LiveRoomSdkActivity router = Robolectric.buildActivity(LiveRoomSdkActivity.class,
                Shadows.shadowOf(web).getNextStartedActivity()).setup().get();
        final Intent[] next = new Intent[1];
        LiveTesting.waitFor(() -> (next[0] = Shadows.shadowOf(router).getNextStartedActivity()) != null);
        final LiveStudentActivity page = LiveTesting.open(LiveStudentActivity.class, next[0]);

        // A stop status pushed over the socket is how the teacher ending the class reaches the
        // room.
        LiveTesting.socket().push("small-6", MsgType.LIVE_STATUS_CHANGE_BROADCAST.getValue(), new ResponseMessage.Builder()
                .live_status_change(new ChangeLiveStatus.Builder().status(LiveStatus.LIVE_STATUS_STOP).build()).build().encode());
        // Waits for the notice view to exist and to show the end-of-class text, since it may be
        // added after the status arrives.
        LiveTesting.waitFor(() -> page.findViewById(R.id.live_tx_extracurricular) != null
                && "课程已结束".equals(((TextView) page.findViewById(R.id.live_tx_extracurricular)).getText().toString()));
    }
}
