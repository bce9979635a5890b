/*
 * Runs when the MediaPlayer has prepared a tape: it starts playback, creates a new progress Timer
 * that ticks every 100 ms from now, and sizes the seek bar and total-time label to the duration in
 * milliseconds.
 */
package com.galveren.ienglish.recorde;

import android.media.MediaPlayer;

import com.galveren.flippedjxb.utils.TimeUtils;

import java.util.Timer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final ListenTapeActivity activity;


    PreparedListener(ListenTapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        // The field is replaced on each prepare, so it holds the timer of the current tape.
        activity.progressTimer = new Timer();
        activity.progressTimer.schedule(new ProgressUpdateTask(this), 0, 100);
        mp.start();
        activity.seekBar.setMax(activity.mediaPlayer.getDuration());
        activity.totalTimeView.setText(TimeUtils.toTime(activity.mediaPlayer.getDuration()));
    }
}
