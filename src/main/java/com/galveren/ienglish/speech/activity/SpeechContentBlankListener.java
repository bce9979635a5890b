/*
 * Click handler tied to SpeechContentActivity whose onClick body is empty, so a click on it has no
 * effect.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class SpeechContentBlankListener implements View.OnClickListener {
    final SpeechContentActivity activity;

    SpeechContentBlankListener(SpeechContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
