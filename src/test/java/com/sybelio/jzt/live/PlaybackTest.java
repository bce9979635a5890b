/*
 * Drives a class's playback from start to finish: seeds the stub server with two video lines and
 * two chat lines, routes a room launch through the router page into the playback page, then checks
 * the lines the SDK holds and the chat store's offset query. Two further tests exercise parts of
 * playback on their own: the line switcher's wrap-around and how the control bar handles a tap
 * before layout. The @After hook closes every room after each test, so no test leaves a room open
 * for the next.
 */
package com.sybelio.jzt.live;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.thirdparty.LiveRoomLauncher;
import com.sybelio.library.live.activity.LiveRoomSdkActivity;
import com.sybelio.library.live.activity.PlaybackOpenClassActivity;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.db.ChatEntityStoreProvider;
import com.sybelio.library.live.entity.ChatInfo;
import com.sybelio.library.live.socket.kodec.StreamItem;
import com.sybelio.library.live.stream.LineSwitcher;
import com.sybelio.library.live.widget.preview.PlayerCallback;
import com.sybelio.library.live.widget.state.OpenClassPlaybackControlView;
import com.sybelio.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class's playback: the room JSON with play_mode 2 opens the playback page, which loads the
 * class's lines and its chat (stored for replay by offset).
 */
@Config(application = android.app.Application.class)
@RunWith(AppTestRunner.class)
public class PlaybackTest {

    /**
     * Runs after every test, including those that never open a room, so whatever a test opened is
     * closed before the next one starts.
     */
    @After
    public void leaveRooms() {
        LiveTesting.closeRooms();
    }

    /**
     * Builds one entry of the course's cdn_info list, holding a line's cdn code and its display
     * name; the order of entries is the order the lines are later read back in.
     */
    private static Map<String, Object> line(String cdn, String name) {
        Map<String, Object> m = new HashMap<>();
        m.put("cdn", cdn);
        m.put("name", name);
        return m;
    }

    /**
     * Builds one stored chat record for live pb-1; offset_time is the position in the recording at
     * which the line is replayed, and it is the field the store's range query filters on.
     */
    private static Map<String, Object> chat(String content, int offset) {
        Map<String, Object> m = new HashMap<>();
        m.put("live_id", "pb-1");
        m.put("user_id", "2002");
        m.put("nickname", "小红");
        m.put("content", content);
        m.put("user_type", 1);
        m.put("room_index", 1);
        m.put("offset_time", offset);
        return m;
    }

    @Test
    public void playbackLoadsLinesAndChat() throws Exception {
        // The course and its chat are stored under the same key pb-1 that the launch JSON names,
        // which is how the playback page finds both.
        Map<String, Object> course = new HashMap<>();
        course.put("cdn_info", Arrays.asList(line("ws", "线路一"), line("al", "线路二")));
        StubServer.get().store.table("live_playback").put("pb-1", course);
        StubServer.get().store.table("live_playback_chat").put("pb-1",
                new ArrayList<Object>(Arrays.asList(chat("回放第一句", 5), chat("回放第二句", 65))));

        LiveTesting.startApp();
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        // Compared with SmallClassTest, where only the final argument differs between opening a
        // live room (1) and opening playback (2), the final 2 here is what routes to playback.
        LiveRoomLauncher.launch(web, new JSONObject(LiveTesting.json("pb-1", "1003", 3, 2)));
        // The launcher only starts the router page, so its intent is taken from the shadow and
        // used to build the router, whose setup in turn starts the playback page.
        Intent routed = Shadows.shadowOf(web).getNextStartedActivity();
        LiveRoomSdkActivity router = Robolectric.buildActivity(LiveRoomSdkActivity.class, routed).setup().get();
        Intent playback = Shadows.shadowOf(router).getNextStartedActivity();
        assertEquals(PlaybackOpenClassActivity.class.getName(), playback.getComponent().getClassName());

        LiveTesting.open(PlaybackOpenClassActivity.class, playback);
        // Both chat records being in the store shows the page fetched the chat and stored it; the
        // queries below depend on this.
        LiveTesting.waitFor(() -> ChatEntityStoreProvider.getStore().getCount() == 2);

        List<String> lines = new ArrayList<>();
        // Names are read in the SDK's order, so the assertion checks both content and order
        // against cdn_info.
        for (StreamItem item : LiveSdk.logManager.streamItems) lines.add(item.name);
        assertEquals(Arrays.asList("线路一", "线路二"), lines);
        // For the range 60 to 70, the record at offset 5 falls outside and the one at 65 falls
        // inside, so exactly one comes back.
        List<ChatInfo> atMinuteOne = ChatEntityStoreProvider.getStore().query(60, 70);
        assertEquals(1, atMinuteOne.size());
        assertEquals("回放第二句", atMinuteOne.get(0).getContent());
    }

    /** Each automatic switch (the stream changed) moves to the next line and wraps round to the first. */
    @Test
    public void automaticLineSwitchCyclesThroughTheLines() {
        LiveTesting.startApp();
        // Built directly, not through a page, so only the switcher's own cycling is tested.
        LineSwitcher switcher = new LineSwitcher(RuntimeEnvironment.getApplication(), false);
        switcher.setStreamItems(Arrays.asList(new StreamItem("线路一", null, null, "ws", true, false),
                new StreamItem("线路二", null, null, "al", true, false)));
        // Marks the line with cdn ws as current, so the first automatic switch starts from the
        // first line.
        switcher.saveLine(false, "ws");

        List<String> names = new ArrayList<>();
        // Starting from ws: the first switch goes to al (second line), the second wraps back to ws
        // (first line), and the third goes to al again.
        for (int i = 0; i < 3; i++) names.add(switcher.getStreamName(switcher.switchNext()));
        assertEquals(Arrays.asList("线路二", "线路一", "线路二"), names);
    }

    /** A tap on the progress bar before its first layout pass leaves the position as it was. */
    @Test
    public void tapOnTheProgressBarBeforeLayoutKeepsThePosition() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        OpenClassPlaybackControlView bar = new OpenClassPlaybackControlView(page);
        // Duration 600000 ms and position 150000 ms, so the bar starts a quarter of the way
        // through.
        bar.setDuration(600000);
        bar.setPosition(150000);
        final List<Long> seeks = new ArrayList<>();
        // Only callbacks with done set count as a seek; each records the position it reports.
        bar.setPreviewListener(new PlayerCallback() {
            @Override public void onStarted() { }
            @Override public void onStopped() { }
            @Override public void onStatusUpdate(float fps, String realtime) { }
            @Override public void onProgress(long duration, long position, boolean done) {
                if (done) seeks.add(position);
            }
        });

        long now = SystemClock.uptimeMillis();
        // The bar has never been measured or laid out, so its width is zero and a tap at x = 100
        // has no width to map onto; the single seek reported must keep 150000.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 10, 0));
        assertEquals(Arrays.asList(150000L), seeks);
    }
}
