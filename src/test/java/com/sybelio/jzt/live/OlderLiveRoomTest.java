/*
 * Tests the older room page (LiveActivity) and several of its widgets under Robolectric. Room
 * tests call enterRoom, which joins the socket through LiveSocketManager with user info parsed
 * from LiveTesting's JSON, waits for one member in the room or an error, then opens LiveActivity
 * through LiveTesting so leaveRooms destroys it after each test. Most room tests first register a
 * one-hour media entry for the room's rtmp address with ShadowMediaPlayer. The widget tests build
 * the contest dialog, countdowns or read-sentence panel on a bare activity and run their timers by
 * idling the main looper.
 */
package com.sybelio.jzt.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ksyun.media.player.KSYTextureView;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.library.live.agora2.AgoraEngine;
import com.sybelio.library.live.model.LiveUserInfo;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.client.SocketConnection;
import com.sybelio.library.live.socket.client.SocketError;
import com.sybelio.library.live.socket.kodec.Chat;
import com.sybelio.library.live.socket.kodec.Contest;
import com.sybelio.library.live.socket.kodec.MsgType;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.ui.TextCountdown;
import com.sybelio.library.live.widget.popup.ContestDialog;
import com.sybelio.library.live.widget.tips.countdown.CountDownView;
import com.sybelio.library.live.widget.whiteboard.PPTView;
import com.sybelio.library.live_module.LiveActivity;
import com.sybelio.library.live_module.R;
import com.sybelio.library.live_module.helper.CountDownHelper;
import com.sybelio.library.live_module.view.VoiceReadListener;
import com.sybelio.library.live_module.view.VoiceReadView;
import com.sybelio.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The older live room (library/live_module): the class is joined on the live socket, the room
 * page plays the class's stream line in its video view and its chat goes both ways.
 */
@Config(application = android.app.Application.class)
@RunWith(AppTestRunner.class)
public class OlderLiveRoomTest {

    /**
     * Destroys every page opened through LiveTesting after each test, so no room stays joined into
     * the next.
     */
    @After
    public void leaveRooms() {
        LiveTesting.closeRooms();
    }

    /**
     * Searches direct children only and gives the first video texture view, or null when there is
     * none yet.
     */
    private static KSYTextureView videoIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof KSYTextureView) return (KSYTextureView) child;
        }
        return null;
    }

    /**
     * The adapter holds Chat objects themselves; a missing list gives an empty result rather than
     * a failure.
     */
    private static List<String> shownChats(LiveActivity page) {
        ListView list = (ListView) page.findViewById(R.id.live_chat_listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Chat) out.add(((Chat) item).content);
        }
        return out;
    }

    /** What a launcher does: the class's data to the live socket, then the room page. */
    private static LiveActivity enterRoom(String roomId, String userId) throws Exception {
        // Course type 3 unless a test passes another.
        return enterRoom(roomId, userId, 3);
    }

    private static LiveActivity enterRoom(String roomId, String userId, int courseType) throws Exception {
        LiveTesting.startApp();
        JSONObject data = new JSONObject(LiveTesting.json(roomId, userId, courseType, 1)).getJSONObject("data");
        // A one-element array lets the anonymous callback hand its error back, since it can only
        // capture effectively final locals.
        final SocketError[] error = new SocketError[1];
        LiveSocketManager.INSTANCE.enterLiveRoom(LiveUserInfo.fromJson(data), new SocketConnection() {
            @Override
            public void disconnect() {
            }

            @Override
            public void onError(SocketError socketError) {
                error[0] = socketError;
            }
        });
        // Waiting on either outcome lets an error end the wait at once instead of running into the
        // 30-second limit.
        LiveTesting.waitFor(() -> LiveTesting.socket().members(roomId) == 1 || error[0] != null);
        // Fails here with the socket's error if joining did not succeed.
        assertEquals(null, error[0]);
        // The intent names only the page; the room data went to the socket manager above.
        return LiveTesting.open(LiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class));
    }

    @Test
    public void joinsPlaysTheStreamAndChats() throws Exception {
        // MediaInfo(3600000, 0) gives the shadow player a one-hour stream at this address with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://127.0.0.1/live/old-1-a"),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // Lines are given as name and address pairs; the first pair is the one expected to play.
        LiveTesting.socket().setLines("old-1", "线路一", "rtmp://127.0.0.1/live/old-1-a", "线路二", "rtmp://127.0.0.1/live/old-1-b");
        final LiveActivity page = enterRoom("old-1", "1201");

        // the room asks for its lines and plays the first one in the slides' place
        final ViewGroup slides = (ViewGroup) page.findViewById(R.id.live_ppt_paint);
        LiveTesting.waitFor(() -> videoIn(slides) != null);
        // The first line's address is the data source of the video placed in the slides'
        // container.
        assertEquals("rtmp://127.0.0.1/live/old-1-a", videoIn(slides).getDataSource());
        assertTrue(LiveTesting.socket().requests().contains("GET_LIVE_CONFIG_REQ old-1 1201"));

        // the user's chat line reaches the class and is shown
        ((EditText) page.findViewById(R.id.live_chat_edit)).setText("老师好");
        page.findViewById(R.id.live_chat_send).performClick();
        LiveTesting.waitFor(() -> LiveTesting.socket().chatContents("old-1").contains("老师好"));
        LiveTesting.waitFor(() -> shownChats(page).contains("老师好"));
    }

    /** A remote user's video that comes before any stage user list (the room back from another app) is shown. */
    @Test
    public void remoteVideoBeforeAnyStageListIsShown() throws Exception {
        // Course type 1 is passed below, unlike the default 3.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://127.0.0.1/live/old-5"),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        LiveActivity page = enterRoom("old-5", "1205", 1);
        // The engine handler must exist before the page leaves and comes back, so the event below
        // goes to the handler the room set up.
        LiveTesting.waitFor(() -> AgoraEngine.getInstance().getEngineHandler() != null);
        // Pauses, stops, restarts, starts and resumes every open page.
        LiveTesting.leaveAppAndComeBack();

        // Fires the first-decoded-frame event for a remote user directly on the handler, with no
        // stage user list ever sent.
        AgoraEngine.getInstance().getEngineHandler().eventHandler.onFirstRemoteVideoDecoded(77, 320, 240, 0);
        // Runs the work the event posted to the main looper before the container is checked.
        ShadowLooper.idleMainLooper();
        ViewGroup videos = (ViewGroup) page.findViewById(R.id.live_local_video_container);
        // The remote video must be placed as a SurfaceView first in the local video container.
        assertTrue(videos.getChildCount() > 0 && videos.getChildAt(0) instanceof SurfaceView);
    }

    @Test
    public void forcedSdkUpdateLeavesTheRoom() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://127.0.0.1/live/old-2"),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // Stores a mode 1 update before the room is entered and clears it afterwards.
        LiveTesting.forcedUpdateLeaves("u2", () -> enterRoom("old-2", "1202"));
    }

    /** The teacher's slides: a deck named without its address opens under the address given before. */
    @Test
    public void slidesOfANewDeckOpenUnderTheRoomsAddress() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://127.0.0.1/live/old-3"),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        LiveActivity page = enterRoom("old-3", "1203");
        // The slides view is the first child of the container that the video also goes into.
        final PPTView slides = (PPTView) ((ViewGroup) page.findViewById(R.id.live_ppt_paint)).getChildAt(0);
        ResponseMessage.GetPptInfo.Builder deck = new ResponseMessage.GetPptInfo.Builder()
                .current_id("p1").current_page(1).current_width(1024).current_height(768);
        pushPptInfo("old-3", deck.base_url("http://127.0.0.1/ppt").build());
        // The page address is the base, then the deck id as a folder and as the html file:
        // base/p1/p1.html.
        LiveTesting.waitFor(() -> "http://127.0.0.1/ppt/p1/p1.html".equals(Shadows.shadowOf(slides).getLastLoadedUrl()));

        // The same builder keeps page, width and height; only the base is dropped and the id
        // changed, so p2 must open under the base given for p1.
        pushPptInfo("old-3", deck.base_url(null).current_id("p2").build());
        LiveTesting.waitFor(() -> "http://127.0.0.1/ppt/p2/p2.html".equals(Shadows.shadowOf(slides).getLastLoadedUrl()));
    }

    private static void pushPptInfo(String roomId, ResponseMessage.GetPptInfo info) throws Exception {
        LiveTesting.socket().push(roomId, MsgType.GET_PPT_INFO_RES.getValue(),
                new ResponseMessage.Builder().get_ppt_info(info).build().encode());
    }

    /** A quick answer sent without its wait time leaves the room going on (its chat). */
    @Test
    public void contestWithoutWaitTimeLeavesTheRoomAsItIs() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://127.0.0.1/live/old-4"),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        final LiveActivity page = enterRoom("old-4", "1204");
        // The contest is built without a wait time.
        LiveTesting.socket().push("old-4", MsgType.OPEN_CONTEST_BROADCAST.getValue(),
                new ResponseMessage.Builder().contest_open_res(new Contest.Builder().question_id("q-8").build()).build().encode());
        ((EditText) page.findViewById(R.id.live_chat_edit)).setText("老师好");
        page.findViewById(R.id.live_chat_send).performClick();
        // The chat still being sent and shown means the contest without a wait time did not stop
        // the room.
        LiveTesting.waitFor(() -> shownChats(page).contains("老师好"));
    }

    /** A second quick answer: the pop-up shows again, its button locked until its countdown ends. */
    @Test
    public void contestShowsAgainLockedUntilItsCountdownEnds() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        ContestDialog contest = new ContestDialog(room);
        // The countdown runs 3000, which the 3-second idle below fully covers.
        contest.setDuration(3000);
        contest.show();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After the full countdown the contest button is enabled.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(com.sybelio.library.live.R.id.tv_contest).isEnabled());
        contest.dismiss();

        // Showing again starts a fresh countdown, so the button is disabled right away.
        contest.show();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertFalse(again.findViewById(com.sybelio.library.live.R.id.tv_contest).isEnabled());
        // Releases the dialog once the test is done with it.
        contest.release();
    }

    /** The class countdowns in a time zone that is not a whole hour off UTC (India): 125 s left reads 02:05. */
    @Test
    public void countdownsShowTheTimeLeftInAHalfHourZone() {
        // The default zone is saved and restored in finally, since it is global and would affect
        // later tests.
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is UTC+5:30, half an hour off any whole-hour offset.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Activity room = Robolectric.buildActivity(Activity.class).setup().get();
            TextView text = new TextView(room);
            text.setId(com.sybelio.library.live.R.id.live_tx_countdown);
            // 125000 ms is 2 min 5 s, so the text must read 02:05 with no zone offset mixed in.
            new TextCountdown(text, 125000).start();
            CountDownView tip = new CountDownView(room, 125000);
            tip.start();
            ShadowLooper.idleMainLooper();

            assertEquals("02:05", text.getText().toString());
            // The tip shows minutes in their own field: 02 for the same 125 s.
            assertEquals("02", ((TextView) tip.findViewById(com.sybelio.library.live.R.id.tv_count_down_min)).getText().toString());
            tip.stop();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The older room's countdown, started while the room is still busy a few ms: 5 s reads 5 first. */
    @Test
    public void countdownShowsItsWholeCountFirst() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(room);
        new CountDownHelper(text, 5000).start();
        // Robolectric's SystemClock.sleep moves the fake clock, so 4990 ms are left when the first
        // text is set; it must still read 5, not 4.
        SystemClock.sleep(10);
        ShadowLooper.idleMainLooper();
        assertEquals("5", text.getText().toString());
    }

    /** A read sentence recorded up to its longest time (3 s): the recorder stops and the reading is handed in. */
    @Test
    public void readSentenceAtItsLongestTimeIsHandedIn() throws Exception {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Long> handedIn = new ArrayList<>();
        VoiceReadView panel = new VoiceReadView(room);
        // A longest time of 3; the listener only records the time of each handed-in reading.
        panel.showReadSentence("I like apples.", 3, new VoiceReadListener() {
            @Override
            public void startRecognition() {
            }

            @Override
            public void setRecording(boolean isRecording) {
            }

            @Override
            public void submitRecordedAudio(String resName, long time) {
                handedIn.add(time);
            }

            @Override
            public void onInterfaceClose() {
            }
        });
        TextView record = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.live_voice_record);
        // Starts recording through the dialog's record button.
        record.performClick();
        // Three seconds pass on the looper, matching the sentence's longest time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // the device's recorder stops itself at the longest time and tells its info listener
        Field field = VoiceReadView.class.getDeclaredField("recorder");
        field.setAccessible(true);
        MediaRecorder recorder = (MediaRecorder) field.get(panel);
        ((ShadowMediaRecorder) Shadow.extract(recorder)).getInfoListener()
                .onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);

        // The button text goes back to the text it shows before recording.
        assertEquals("开始录音", record.getText().toString());
        // The reading handed in lasted 3000 ms, the 3 s longest time.
        assertEquals(3000L, (long) handedIn.get(0));
        panel.release();
    }

    /** An optional SDK update (mode 2): its submit opens the update and closes its dialog; the room stays. */
    @Test
    public void optionalSdkUpdateClosesOnItsSubmit() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://127.0.0.1/live/old-6"),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // Mode 2 with the text the test looks for; the entry is removed in finally.
        StubServer.get().store.table("live_sdk_update").put("2",
                "{\"mode\":2,\"update_text\":\"可升级\",\"version_url\":\"http://127.0.0.1/app\",\"update_id\":\"u6\"}");
        try {
            LiveActivity page = enterRoom("old-6", "1206");
            LiveTesting.waitFor(() -> LiveTesting.shownDialogWith(R.id.live_content, "可升级") != null);
            Dialog update = LiveTesting.shownDialogWith(R.id.live_content, "可升级");
            update.findViewById(R.id.live_submit).performClick();
            LiveTesting.waitFor(() -> StubServer.get().requests().contains("/i/sdk/update/click"));
            // The submit closes the update dialog but leaves the page running.
            assertFalse(update.isShowing());
            assertFalse(page.isFinishing());
        } finally {
            StubServer.get().store.table("live_sdk_update").clear();
        }
    }

    /** The socket reports a timeout (as its dispatch posts a failed reply): the room asks whether to try again. */
    @Test
    public void socketTimeoutAsksToTryAgain() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://127.0.0.1/live/old-7"),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        enterRoom("old-7", "1207");
        // Posts a disconnect error with the timeout message on the event bus under event 60070.
        EventBus.post(new EventBus.Event(60070, new SocketError(SocketError.ERROR_DISCONNECT, "timeout")));
        // The room shows a dialog whose title holds the timeout text.
        LiveTesting.waitFor(() -> LiveTesting.shownDialogWith(R.id.live_title, "网络连接超时") != null);
    }

    /** Stage notices without their operate type, or without their user type, leave the room going on (its chat). */
    @Test
    public void stageNoticesWithoutTheirTypesLeaveTheRoomAsItIs() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://127.0.0.1/live/old-8"),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        final LiveActivity page = enterRoom("old-8", "1208", 1);
        // The first notice has only a user id: no operate type and no user type.
        ResponseMessage.StageNotificationRes.Builder notice = new ResponseMessage.StageNotificationRes.Builder().user_id("1220");
        LiveTesting.socket().push("old-8", MsgType.STAGE_NOTIFICATION_BROADCAST.getValue(),
                new ResponseMessage.Builder().stage_notification_broadcast(notice.build()).build().encode());
        // The same builder keeps the user id and adds an operate type, still without a user type.
        LiveTesting.socket().push("old-8", MsgType.STAGE_NOTIFICATION_BROADCAST.getValue(),
                new ResponseMessage.Builder().stage_notification_broadcast(notice.operate_type(true).build()).build().encode());
        ((EditText) page.findViewById(R.id.live_chat_edit)).setText("老师好");
        page.findViewById(R.id.live_chat_send).performClick();
        // A chat still sent and shown after both notices means neither stopped the room.
        LiveTesting.waitFor(() -> shownChats(page).contains("老师好"));
    }

    /** The teacher counts down ten minutes before class: the older room shows them running, not a count already over. */
    @Test
    public void countdownBeforeClassRunsItsMinutes() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://127.0.0.1/live/old-9"),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // A wait time of 600 is the ten minutes before class.
        LiveTesting.socket().setWaitTime("old-9", 600);
        LiveActivity page = enterRoom("old-9", "1209", 1);
        final long start = System.currentTimeMillis();
        LiveTesting.waitFor(() -> System.currentTimeMillis() - start > 2000);
        // After two seconds the count reads 09: something, so it is running down from ten minutes
        // rather than showing a count already over.
        assertTrue(((TextView) page.findViewById(R.id.live_tx_countdown)).getText().toString().startsWith("09:"));
    }
}
