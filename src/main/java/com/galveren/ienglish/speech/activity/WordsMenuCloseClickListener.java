/*
 * Close button handler that only finishes the word menu activity, with no SDK call, unlike the
 * exit handler, which also calls dl.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

// 关闭按钮
class WordsMenuCloseClickListener implements View.OnClickListener {
    final WordsMenuActivity activity;

    WordsMenuCloseClickListener(WordsMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
