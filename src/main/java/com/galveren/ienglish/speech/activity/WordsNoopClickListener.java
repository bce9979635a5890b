/*
 * A click listener whose empty onClick makes clicks on its view do nothing.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class WordsNoopClickListener implements View.OnClickListener {

    final WordsActivity activity;

    WordsNoopClickListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
