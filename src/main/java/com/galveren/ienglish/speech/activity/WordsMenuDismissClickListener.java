/*
 * Dismisses the word menu's errorDialog on click and leaves the activity open; errorDialog must
 * already be assigned, since it is used without a null check.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

// 异常信息监听
class WordsMenuDismissClickListener implements View.OnClickListener {
    final WordsMenuActivity activity;

    WordsMenuDismissClickListener(WordsMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorDialog.dismiss();
    }
}
