/*
 * Clicking calls handleExit with false; it is the only words listener here that passes false
 * instead of true.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class WordsRefreshClickListener implements View.OnClickListener {
    final WordsActivity activity;

    WordsRefreshClickListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleExit(false);
    }
}
