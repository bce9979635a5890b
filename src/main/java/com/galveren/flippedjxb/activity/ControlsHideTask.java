package com.galveren.flippedjxb.activity;

import java.util.TimerTask;

/** Runs on the hide timer: asks the main thread to hide the controls. */
class ControlsHideTask extends TimerTask {
    final VideoActivity activity;

    ControlsHideTask(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
