/*
 * Applies progress ticks on the Handler's looper thread: message 0 copies the player's current
 * position into the current-time label and the seek bar, and other messages are ignored.
 */
package com.galveren.ienglish.recorde;

import android.os.Handler;
import android.os.Message;

import com.galveren.flippedjxb.utils.TimeUtils;

class ProgressHandler extends Handler {
    final ListenTapeActivity activity;


    ProgressHandler(ListenTapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // Errors from the player or views are printed and that tick is skipped.
            try {
                activity.currentTimeView.setText(TimeUtils.toTime(activity.mediaPlayer.getCurrentPosition()));
                activity.seekBar.setProgress(activity.mediaPlayer.getCurrentPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
