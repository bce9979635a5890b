/*
 * Back-button handler for SpeechActivity. It ignores the clicked view and passes the literal true
 * to exitActivity.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

// Click → exitActivity.
class SpeechBackListener implements View.OnClickListener {
    final SpeechActivity activity;

    SpeechBackListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity(true);
    }
}
