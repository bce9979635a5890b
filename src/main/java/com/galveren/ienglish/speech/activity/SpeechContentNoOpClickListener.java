package com.galveren.ienglish.speech.activity;

import android.view.View;

/**
 * Click handler for SpeechContentActivity whose onClick is empty, so clicking its view changes
 * nothing.
 */
class SpeechContentNoOpClickListener implements View.OnClickListener {
    final SpeechContentActivity activity;

    SpeechContentNoOpClickListener(SpeechContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
