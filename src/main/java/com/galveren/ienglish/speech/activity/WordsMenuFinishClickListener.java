/*
 * Finish button handler that only closes the word menu activity, with no SDK call, like the close
 * button handler.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

/**
 * 完成按钮
 *
 */
class WordsMenuFinishClickListener implements View.OnClickListener {
    final WordsMenuActivity activity;

    WordsMenuFinishClickListener(WordsMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
