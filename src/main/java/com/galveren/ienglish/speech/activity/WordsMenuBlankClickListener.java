/*
 * Click handler for the word menu screen that does nothing; setting it on a view makes that view
 * take taps that then trigger nothing.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

/**
 * 空白点击监听器
 *
 */
class WordsMenuBlankClickListener implements View.OnClickListener {
    final WordsMenuActivity activity;

    WordsMenuBlankClickListener(WordsMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // nothing to do
    }
}
