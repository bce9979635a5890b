package com.galveren.flippedjxb.activity;

import android.media.MediaPlayer;

/** The video is ready: the seek bar spans it, its length shows, it plays and the progress runs. */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoActivity activity;

    VideoPreparedListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        int duration = activity.videoView.getDuration();
        activity.progressBar.setMax(duration);
        activity.totalTime.setText(activity.formatTime(duration));
        activity.videoView.start();
        activity.showControls();
        activity.handler.removeCallbacks(activity.progressRunnable);
        activity.handler.post(activity.progressRunnable);
    }
}
