/*
 * Finish-button handler for SpeechActivity. It ignores the clicked view and passes true to
 * exitActivity.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

// Click → exitActivity.
class SpeechFinishListener implements View.OnClickListener {
    final SpeechActivity activity;

    SpeechFinishListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity(true);
    }
}
