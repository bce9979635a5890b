package com.galveren.ienglish.speech.activity;

import android.view.View;

/**
 * Another click handler for SpeechContentActivity whose onClick body is empty, so a click on it
 * has no effect.
 */
class SpeechContentIdleListener implements View.OnClickListener {
    final SpeechContentActivity activity;

    SpeechContentIdleListener(SpeechContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
