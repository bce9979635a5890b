package com.sybelio.jzt.galveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galveren.flippedjxb.activity.VideoLandscapeActivity;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.view.FullScreenVideoView;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A page's video in landscape (VideoLandscapeActivity, started with the file as "VideoUrl"): the
 * file is played once ready, the button pauses it and plays it again, back closes the screen.
 */
@RunWith(AppTestRunner.class)
public class PageVideoTest {

    @Test
    public void videoPlaysPausesAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLandscapeActivity.class)
                .putExtra("VideoUrl", "/sdcard/book/flash/page1.mp4");
        ActivityController<VideoLandscapeActivity> controller = Robolectric.buildActivity(VideoLandscapeActivity.class, intent).setup();
        VideoLandscapeActivity screen = controller.get();
        FullScreenVideoView video = (FullScreenVideoView) screen.findViewById(R.id.videoview);

        assertEquals("/sdcard/book/flash/page1.mp4", shadowOf(video).getVideoURIString());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_layout).getVisibility());

        screen.findViewById(R.id.play_btn).performClick();
        assertFalse(video.isPlaying());
        screen.findViewById(R.id.play_btn).performClick();
        assertTrue(video.isPlaying());

        screen.findViewById(R.id.img_video_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
