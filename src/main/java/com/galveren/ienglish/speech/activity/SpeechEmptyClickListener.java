/*
 * Click handler whose onClick body is empty. It stores SpeechActivity but a click causes no
 * change.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

// Click that does nothing.
class SpeechEmptyClickListener implements View.OnClickListener {
    final SpeechActivity activity;

    SpeechEmptyClickListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
