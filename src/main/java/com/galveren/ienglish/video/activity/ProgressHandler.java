/*
 * Runs the watch screen's progress loop. Each message with what 1 refreshes the subtitle
 * highlight, and while videoView.e() is true it also copies videoView.d() into the seek bar and
 * queues another message 1 through activity.handler 200 ms later. Once e() is false the loop stops
 * until something sends message 1 again, and other message codes are ignored.
 */
package com.galveren.ienglish.video.activity;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final WatchVideoActivity activity;

    ProgressHandler(WatchVideoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        if (msg.what == 1) {
            this.activity.highlightCurrentSubtitle();
            if (this.activity.videoView.e()) {
                this.activity.seekBar.setProgress(this.activity.videoView.d());
                this.activity.handler.sendEmptyMessageDelayed(1, 200);
            }
        }
    }
}
