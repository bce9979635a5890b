/*
 * The onClick body is empty, so clicks on the view using it have no effect.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class WordsTipClickListener implements View.OnClickListener {
    final WordsActivity activity;

    WordsTipClickListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}
