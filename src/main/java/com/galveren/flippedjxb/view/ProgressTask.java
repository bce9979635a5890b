package com.galveren.flippedjxb.view;

import java.util.TimerTask;

/** The music bar's timer task: one tick to the main thread. */
class ProgressTask extends TimerTask {
    final MusicRelaitive view;

    ProgressTask(MusicRelaitive view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.handler.sendEmptyMessage(0);
    }
}
