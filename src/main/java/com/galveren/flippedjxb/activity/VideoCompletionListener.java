package com.galveren.flippedjxb.activity;

import android.media.MediaPlayer;

import com.galveren.flippedjxb.sdk.R;

/** The video ended: the progress stops at its end and the button offers to play again. */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoActivity activity;

    VideoCompletionListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.handler.removeCallbacks(activity.progressRunnable);
        activity.progressBar.setProgress(activity.progressBar.getMax());
        activity.playButton.setImageResource(R.drawable.ienglish_video_btn_down);
    }
}
