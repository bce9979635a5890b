/*
 * Clicking exits the words page through handleExit(true) and does nothing else.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class WordsUnlockClickListener implements View.OnClickListener {
    final WordsActivity activity;

    WordsUnlockClickListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleExit(true);
    }
}
