/*
 * Dismisses the activity's hintDialog on click, leaving the words page open and the dialog object
 * still referenced.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class WordsDismissClickListener implements View.OnClickListener {
    final WordsActivity activity;

    WordsDismissClickListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hintDialog.dismiss();
    }
}
