package com.galveren.ienglish.recorde;

import java.util.TimerTask;

/**
 * Posts a tick to the UI handler every 100 ms. It is skipped while the user drags the seek bar,
 * so the chosen position is not overwritten, and stops once the activity is destroyed.
 */
class ProgressUpdateTask extends TimerTask {
    final PreparedListener parent;


    ProgressUpdateTask(PreparedListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (!parent.activity.isSeeking && !parent.activity.isDestroyed) {
            parent.activity.handler.sendEmptyMessage(0);
        }
    }
}
