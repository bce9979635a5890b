/*
 * A click closes the words page by calling handleExit(true), with nothing done before or after.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class WordsCloseClickListener implements View.OnClickListener {

    final WordsActivity activity;

    WordsCloseClickListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleExit(true);
    }
}
