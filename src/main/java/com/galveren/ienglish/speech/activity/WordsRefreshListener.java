/*
 * When a download dialog reports success, reloads the words activity's modules directly, without
 * the click-listener chain that WordsDownloadListener uses.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.dialog.DownloadDialog;

class WordsRefreshListener implements DownloadDialog.OnDownloadListener {

    final WordsActivity activity;

    WordsRefreshListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.loadModules();
    }
}
