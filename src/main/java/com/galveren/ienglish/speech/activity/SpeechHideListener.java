/*
 * Hide-button handler for SpeechActivity. It ignores the view and leaves through
 * exitActivity(true).
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

// Click → exitActivity.
class SpeechHideListener implements View.OnClickListener {
    final SpeechActivity activity;

    SpeechHideListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity(true);
    }
}
