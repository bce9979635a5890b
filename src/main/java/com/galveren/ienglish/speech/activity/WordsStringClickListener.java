/*
 * Click handler bound to one message string, fixed at creation, which it passes to the word
 * activity's showDownloadDialog on each tap.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

class WordsStringClickListener implements View.OnClickListener {
    final WordsActivity activity;
    final String message;

    WordsStringClickListener(WordsActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        activity.showDownloadDialog(message);
    }
}
