/*
 * Closes SpeechActivity's messageDialog on click and does nothing else, so the activity stays
 * open. messageDialog must be non-null when the button is clicked.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

// Click: dismiss the speech message dialog.
class SpeechDismissDialogListener implements View.OnClickListener {
    final SpeechActivity activity;

    SpeechDismissDialogListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.messageDialog.dismiss();
    }
}
