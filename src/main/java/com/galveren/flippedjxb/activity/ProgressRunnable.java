package com.galveren.flippedjxb.activity;

/** Moves the seek bar and the time with the playback, once a second while the screen lives. */
class ProgressRunnable implements Runnable {
    final VideoActivity activity;

    ProgressRunnable(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int position = activity.videoView.getCurrentPosition();
        activity.progressBar.setProgress(position);
        activity.playTime.setText(activity.formatTime(position));
        activity.handler.postDelayed(this, 1000);
    }
}
