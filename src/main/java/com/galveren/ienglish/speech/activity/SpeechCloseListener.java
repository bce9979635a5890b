/*
 * Close-button handler for SpeechActivity. It ignores the clicked view and calls exitActivity with
 * true.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

// Click → exitActivity.
class SpeechCloseListener implements View.OnClickListener {
    final SpeechActivity activity;

    SpeechCloseListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity(true);
    }
}
