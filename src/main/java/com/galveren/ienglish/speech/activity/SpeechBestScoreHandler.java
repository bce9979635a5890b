/*
 * Routes messages to SpeechBestScoreActivity. Only what == 16 is acted on; every other message is
 * dropped.
 */
package com.galveren.ienglish.speech.activity;

import android.os.Handler;
import android.os.Message;

// Forwards message 16 with its integer payload to onPlayerState.
class SpeechBestScoreHandler extends Handler {
    final SpeechBestScoreActivity activity;

    SpeechBestScoreHandler(SpeechBestScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16:
                // msg.obj must be a boxed Integer. The cast unboxes it, so a null or non-Integer
                // obj throws.
                activity.onPlayerState((int) msg.obj);
                break;
        }
    }
}
