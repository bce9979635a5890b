/*
 * Keeps the watch screen's time label and the video view in step with the seek bar.
 */
package com.galveren.ienglish.video.activity;

import android.widget.SeekBar;

import com.galveren.flippedjxb.utils.TimeUtils;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final WatchVideoActivity activity;

    ProgressSeekListener(WatchVideoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // This runs on every change, including programmatic setProgress calls, so the label
        // follows playback as well as dragging.
        this.activity.rightTimeView.setText(TimeUtils.toTime(progress));
        // Only user drags reach the video view: it gets a(progress), and also a() when e() is
        // false.
        if (fromUser) {
            this.activity.videoView.a(progress);
            if (!this.activity.videoView.e()) {
                this.activity.videoView.a();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
