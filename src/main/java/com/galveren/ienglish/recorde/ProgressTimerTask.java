/*
 * Timer task that, unless the user is seeking or the activity is destroyed, sends message 0 to the
 * activity's handler and sets the seek bar to the player position.
 */
package com.galveren.ienglish.recorde;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final ListenTapeActivity activity;


    ProgressTimerTask(ListenTapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isSeeking || activity.isDestroyed) {
            return;
        }
        activity.handler.sendEmptyMessage(0);
        // Exceptions are caught because an uncaught one would end the Timer thread and stop all
        // later ticks.
        try {
            activity.seekBar.setProgress(activity.mediaPlayer.getCurrentPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
