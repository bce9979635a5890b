/*
 * Keeps the seek bar, the time label and the video in step during a drag: progress updates pause,
 * the label follows the thumb and the video seeks on release.
 */
package com.galveren.flippedjxb.activity;

import android.widget.SeekBar;

/** Dragging the seek bar moves the video there and keeps the controls shown. */
class SeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoActivity activity;

    SeekListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only drags change the label here; ProgressRunnable's own setProgress calls arrive
            // with fromUser false.
            activity.playTime.setText(activity.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops ProgressRunnable so its once-a-second setProgress does not pull the thumb back
        // mid-drag.
        activity.handler.removeCallbacks(activity.progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.videoView.seekTo(seekBar.getProgress());
        activity.handler.post(activity.progressRunnable);
        activity.showControls();
    }
}
