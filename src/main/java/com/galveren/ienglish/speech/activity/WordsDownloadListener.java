/*
 * Download-dialog listener that, after a successful download, reloads the words activity's modules
 * through the click listener that built it.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.dialog.DownloadDialog;

class WordsDownloadListener implements DownloadDialog.OnDownloadListener {

    final WordsDownloadClickListener parent;

    WordsDownloadListener(WordsDownloadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.activity.loadModules();
    }
}
