/*
 * Tests TalkFun recording playback. The main test registers two 120-second media files with
 * Robolectric's ShadowMediaPlayer, seeds the stub server with a recording under an access key, and
 * opens it through the web page's JavaScript interface, so the app's own intent path is used. It
 * then follows the page through playing, chat replay, a seek and a line switch, reading the player
 * from HtSdk's singleton. The other tests open the page directly with playbackOf's intent and
 * check a refused key and a rotation with the speed list open.
 */
package com.sybelio.jzt.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.livestream.talkfun.activity.PlaybackNativeActivity;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.web.WebTesting;
import com.sybelio.jzt.webkit.ParentCommonJsCallNativeInterface;
import com.sybelio.stubserver.StubServer;
import com.talkfun.sdk.HtSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A TalkFun class recording: a web page's openLiveStream (live_talkfun, play_mode 2) with a playback
 * access key opens the playback page, which plays the recording's video, replays its chat as the
 * video reaches each line, seeks, and switches the video line.
 */
@RunWith(AppTestRunner.class)
public class TalkFunPlaybackTest {
    /**
     * Both line URLs are registered as media in the main test, so either line can be prepared and
     * played.
     */
    private static final String LINE_1 = "http://127.0.0.1/talkfun/v1.mp4";
    private static final String LINE_2 = "http://127.0.0.1/talkfun/v2.mp4";

    /**
     * Closes the rooms after each test, whichever path opened them.
     */
    @After
    public void leave() {
        LiveTesting.closeRooms();
    }

    /**
     * Pairs alternating arguments into a map: map("a", 1, "b", 2) gives {a=1, b=2}; keys must be
     * Strings, and an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * The chat page is item 0 of the pager's adapter; its fragment view must already exist, and
     * the list adapter's ChatEntity items give the messages in display order.
     */
    private static List<String> shownChat(PlaybackNativeActivity page) {
        ViewPager pager = (ViewPager) page.findViewById(R.id.view_pager);
        View chatPage = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        ListView list = (ListView) chatPage.findViewById(R.id.playback_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((com.talkfun.sdk.module.ChatEntity) list.getAdapter().getItem(i)).getMsg());
        }
        return out;
    }

    @Test
    public void recordingPlaysWithItsChatAndSwitchesLine() throws Exception {
        for (String url : Arrays.asList(LINE_1, LINE_2)) {
            // MediaInfo(120000, 0) gives each URL a 120-second duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), null),
                    new ShadowMediaPlayer.MediaInfo(120000, 0));
        }
        // The duration "120" is in seconds, matching the media's 120000 ms; the chat lines sit at
        // 1 s and 70 s, on either side of the 60 s chapter.
        StubServer.get().store.table("talkfun_playback").put("key-1", map("title", "分数的认识", "duration", "120",
                "lines", Arrays.asList(map("name", "线路一", "url", LINE_1), map("name", "线路二", "url", LINE_2)),
                "chapters", Arrays.asList(map("title", "导入", "time", 0), map("title", "新课", "time", 60)),
                "chat", Arrays.asList(map("nickname", "小红", "msg", "老师好", "time", 1),
                        map("nickname", "小明", "msg", "听懂了", "time", 70))));
        LiveTesting.startApp();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the live index page in the app's web view, then calls openLiveStream on its
        // "external" interface directly, with the JSON the page's script would pass.
        ParentNavigator.openWebViewByUrl(caller, StubServer.get().baseUrl() + "/view/mobile/parent/live/index.vpage");
        Activity web = LiveTesting.open(ParentCommonWebViewActivity.class, Shadows.shadowOf(caller).getNextStartedActivity());
        ((ParentCommonJsCallNativeInterface) Shadows.shadowOf(WebTesting.find(web.getWindow().getDecorView()))
                .getJavascriptInterface("external")).openLiveStream("{\"type\":\"live_talkfun\",\"play_mode\":2,"
                + "\"access_key\":\"key-1\",\"course_id\":\"c1\",\"class_name\":\"分数的认识\"}");
        Intent intent = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(PlaybackNativeActivity.class.getName(), intent.getComponent().getClassName());
        final PlaybackNativeActivity page = LiveTesting.open(PlaybackNativeActivity.class, intent);

        // the video plays: the loading layer goes, the seek bar takes the recording's length
        LiveTesting.waitFor(() -> page.findViewById(R.id.ht_no_live_layout).getVisibility() == View.GONE);
        final SeekBar seekBar = (SeekBar) page.findViewById(R.id.seek_bar);
        // A maximum of 120 means the seek bar counts seconds; 120 s is shown as 02:00.
        assertEquals(120, seekBar.getMax());
        assertEquals("02:00", ((TextView) page.findViewById(R.id.total_duration)).getText().toString());
        assertTrue(HtSdk.getInstance().getPlayer().isPlaying());

        // the chat comes as the video reaches it
        LiveTesting.waitFor(() -> shownChat(page).equals(Arrays.asList("老师好")));

        // the user drags the seek bar to 1:10: the later chat line is reached
        Shadows.shadowOf(seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(seekBar);
        seekBar.setProgress(70);
        Shadows.shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        LiveTesting.waitFor(() -> shownChat(page).equals(Arrays.asList("老师好", "听懂了")));
        assertTrue(HtSdk.getInstance().getPlayer().getCurrentPosition() >= 70000);

        // line switch: the second line plays on from where the video was
        page.findViewById(R.id.network_choice_iv).performClick();
        LiveTesting.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView lines = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("线路一", lines.getAdapter().getItem(0));
        // Choosing item 1 selects the second line.
        Shadows.shadowOf(lines).performItemClick(1);
        // The player may be missing or replaced during the switch, so this waits for a playing one
        // and then reads it again.
        LiveTesting.waitFor(() -> HtSdk.getInstance().getPlayer() != null && HtSdk.getInstance().getPlayer().isPlaying());
        MediaPlayer player = HtSdk.getInstance().getPlayer();
        // The new data source is LINE_2, and the position of at least 70000 ms shows playback went
        // on from the seek point.
        assertEquals(DataSource.toDataSource(LINE_2), Shadows.shadowOf(player).getDataSource());
        assertTrue(player.getCurrentPosition() >= 70000);
    }

    /** The intent the web page's openLiveStream builds for a recording (play_mode 2). */
    private static Intent playbackOf(String accessKey) {
        // Only the access key varies between callers; the course id and class name are fixed.
        return new Intent(RuntimeEnvironment.getApplication(), PlaybackNativeActivity.class)
                .putExtra("live_talkfun_access_key", accessKey).putExtra("live_talkfun_course_id", "c1")
                .putExtra("live_talkfun_class_name", "分数的认识");
    }

    @Test
    public void refusedAccessKeyShowsItsReason() throws Exception {
        LiveTesting.startApp();
        // key-gone is never stored, so the server refuses it.
        PlaybackNativeActivity page = LiveTesting.open(PlaybackNativeActivity.class, playbackOf("key-gone"));
        final TextView reason = (TextView) page.findViewById(R.id.ht_no_live_text);
        // The refusal reason is shown in the no-live text, and its layout stays visible instead of
        // being hidden as it is when playback starts.
        LiveTesting.waitFor(() -> "access key invalid".equals(reason.getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ht_no_live_layout).getVisibility());
    }

    @Test
    public void turningTheDeviceWithTheSpeedListOpenTurnsThePage() throws Exception {
        // This recording has one line and no chat or chapters, which is all the rotation needs.
        StubServer.get().store.table("talkfun_playback").put("key-2", map("title", "分数的认识", "duration", "120",
                "lines", Arrays.asList(map("name", "线路一", "url", LINE_1))));
        LiveTesting.startApp();
        // A controller is kept, not just the page, so the configuration change can be passed
        // through it and the page torn down afterwards.
        ActivityController<PlaybackNativeActivity> controller =
                Robolectric.buildActivity(PlaybackNativeActivity.class, playbackOf("key-2")).setup();
        try {
            PlaybackNativeActivity page = controller.get();
            // Opens the speed list before the device turns.
            page.findViewById(R.id.tv_speed).performClick();
            // A copy of the current configuration with only the orientation changed.
            Configuration landscape = new Configuration(page.getResources().getConfiguration());
            landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
            controller.configurationChange(landscape);
            // the speed list closes and the page takes the full-screen layout
            assertEquals(View.GONE, page.findViewById(R.id.ht_title_layout).getVisibility());
        } finally {
            // Runs even when an assertion fails, so the page is always paused, stopped and
            // destroyed.
            controller.pause().stop().destroy();
        }
    }
}
