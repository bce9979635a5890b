/*
 * Its onClick does nothing, so clicks on the attached view are handled with no effect.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class WordsHintClickListener implements View.OnClickListener {
    final WordsActivity activity;

    WordsHintClickListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
