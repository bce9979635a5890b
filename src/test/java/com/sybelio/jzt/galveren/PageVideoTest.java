/*
 * Drives a page's video from the reader's page menu to the landscape player, and checks the
 * player's time label under a shifted default time zone. The first test opens the book through
 * ReaderTesting, turns the pager, picks the menu entry and builds the started player from its
 * intent. The video view's Robolectric shadow does not prepare media by itself, so the test calls
 * its prepared listener by hand. The second test builds the player directly from a bare intent and
 * changes the JVM-wide default time zone, putting the old zone back in finally.
 */
package com.sybelio.jzt.galveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galveren.flippedjxb.activity.BookContentActivity;
import com.galveren.flippedjxb.activity.VideoLandscapeActivity;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.view.FullScreenVideoView;
import com.galveren.flippedjxb.view.HackyViewPager;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

/**
 * A page's video: the page menu's "播放动画" of the reader starts the landscape player on the
 * page's video file; it plays once ready, the button pauses it and plays it again, back closes it.
 */
@RunWith(AppTestRunner.class)
public class PageVideoTest {

    @Test
    public void pageMenuPlaysTheVideoInLandscape() throws Exception {
        BookContentActivity reader = ReaderTesting.openBook();
        ((HackyViewPager) reader.findViewById(R.id.id_viewpager)).setCurrentItem(1);
        BookReaderTest.menu(reader, "播放动画");

        Intent started = shadowOf(reader).getNextStartedActivity();
        assertEquals(VideoLandscapeActivity.class.getName(), started.getComponent().getClassName());
        // Only the tail of the address is checked; the part before it is left free.
        assertTrue(started.getStringExtra("VideoUrl").endsWith("flash/page001.mp4"));
        VideoLandscapeActivity screen = Robolectric.buildActivity(VideoLandscapeActivity.class, started).setup().get();
        FullScreenVideoView video = (FullScreenVideoView) screen.findViewById(R.id.videoview);
        // The player passes the intent's address to the video view unchanged.
        assertEquals(started.getStringExtra("VideoUrl"), shadowOf(video).getVideoURIString());
        // Fires the prepared callback with no player; the screen should then start playing and
        // show its bottom bar.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_layout).getVisibility());

        // The same button toggles: the first click pauses, the second plays again.
        screen.findViewById(R.id.play_btn).performClick();
        assertFalse(video.isPlaying());
        screen.findViewById(R.id.play_btn).performClick();
        assertTrue(video.isPlaying());

        screen.findViewById(R.id.img_video_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void playTimeStartsAtZeroInAHalfHourTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // Kolkata is UTC+5:30; a zero duration formatted as a clock time in this zone would read
        // 05:30:00, so "00:00" holds only if the label ignores the zone's offset.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLandscapeActivity.class)
                    .putExtra("VideoUrl", "page001.mp4");
            VideoLandscapeActivity screen = Robolectric.buildActivity(VideoLandscapeActivity.class, intent).setup().get();
            shadowOf((FullScreenVideoView) screen.findViewById(R.id.videoview)).getOnPreparedListener().onPrepared(null);
            // Runs the tasks queued on the main looper, so whatever the prepared handler posted
            // has run before the label is read.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("00:00", ((TextView) screen.findViewById(R.id.play_time)).getText().toString());
        } finally {
            // The default zone is global to the JVM; without restoring it, later tests would run
            // under Kolkata time.
            TimeZone.setDefault(zone);
        }
    }
}
