package com.galveren.ienglish.speech.activity;

import android.view.View;

/**
 * Holds SpeechContentActivity, but its onClick is empty, so clicks on its view do nothing.
 */
class SpeechContentEmptyListener implements View.OnClickListener {
    final SpeechContentActivity activity;

    SpeechContentEmptyListener(SpeechContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
