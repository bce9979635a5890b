/*
 * Reacts to the video view's callbacks on the watch screen. a(boolean) switches the layout between
 * fullscreen and inline. The MediaPlayer callbacks swap the play button image. b also sets the
 * seek bar range and total time and sends message 1 to start progress polling. c and d do nothing.
 */
package com.galveren.ienglish.video.activity;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galveren.flippedjxb.utils.TimeUtils;
import com.galveren.ienglish.video.R;
import com.universalvideoview.UniversalVideoView;

class VideoViewStateListener implements UniversalVideoView.a_2 {

    final WatchVideoActivity activity;

    VideoViewStateListener(WatchVideoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void a(boolean isFullscreen) {

        this.activity.isFullscreen = isFullscreen;

        if (isFullscreen) {
            // In fullscreen, seekLayout and videoLayout fill their parents, the seek bar and
            // bottomLayout become GONE, and the media controller is shown.
            ViewGroup.LayoutParams rlParams = this.activity.seekLayout.getLayoutParams();
            rlParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.activity.seekLayout.setLayoutParams(rlParams);
            this.activity.seekBar.setVisibility(View.GONE);

            // 充满屏幕显示
            ViewGroup.LayoutParams params = this.activity.videoLayout
                    .getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            this.activity.videoLayout.setLayoutParams(params);
            this.activity.mediaController
                    .setVisibility(View.VISIBLE);
            this.activity.bottomLayout.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams
                    params = this.activity.videoLayout
                    .getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // Inline height keeps a 640:480 ratio to screen width. Multiplying before dividing
            // keeps precision: 1080 * 480 / 640 = 810, whereas 1080 / 640 * 480 would give 480.
            params.height = this.activity.screenWidth * 480
                    / 640;
            this.activity.videoLayout.setLayoutParams(params);

            this.activity.mediaController
                    .setVisibility(View.GONE);
            this.activity.bottomLayout.setVisibility(View.VISIBLE);
            // seekLayout's size and the seek bar's visibility are not reset in this branch;
            // setupSeekBar is called instead.
            this.activity.setupSeekBar();
        }
    }

    @Override
    public void a(MediaPlayer mp) {

        this.activity.playButton.setImageResource(R.drawable.ienglish_btn_tapeplay);
    }

    @Override
    public void b(MediaPlayer mp) {

        this.activity.playButton.setImageResource(R.drawable.ienglish_btn_tapepause);
        // What 1 is the message ProgressHandler acts on, and it re-queues itself while e() is
        // true.
        this.activity.handler.sendEmptyMessage(1);

        // The max and the total-time label both come from videoView.c(), so a full seek bar
        // matches the total shown.
        this.activity.seekBar.setMax(this.activity.videoView.c());
        this.activity.totalTimeView.setText(TimeUtils.toTime(this.activity.videoView.c()));
    }

    @Override
    public void c(MediaPlayer mp) {

    }

    @Override
    public void d(MediaPlayer mp) {

    }

    @Override
    public void e(MediaPlayer mp) {

        this.activity.playButton.setImageResource(R.drawable.ienglish_btn_tapeplay);
        // Like a, this resets the button to the play image, and it also calls highlightItem with
        // -1 rather than a list index.
        this.activity.highlightItem(-1);
    }
}
