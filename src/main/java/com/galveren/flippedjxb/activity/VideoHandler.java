/*
 * Brings the timer's hide request onto the main thread, because ControlsHideTask runs on a Timer
 * thread, where views may not be changed.
 */
package com.galveren.flippedjxb.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** The video screen's main-thread handler: message 0 hides the controls (sent by ControlsHideTask). */
class VideoHandler extends Handler {
    final VideoActivity activity;

    VideoHandler(VideoActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes other than 0 are ignored.
        if (msg.what == 0) {
            activity.topLayout.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.GONE);
        }
    }
}
