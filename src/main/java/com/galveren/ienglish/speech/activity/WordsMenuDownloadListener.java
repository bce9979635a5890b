/*
 * When a download started through DownloadDialog succeeds, the word menu's list adapter is told
 * its data changed, so the list redraws with the new content.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.dialog.DownloadDialog;

/**
 * 数据下载监听
 * 
 */
class WordsMenuDownloadListener implements DownloadDialog.OnDownloadListener {
    final WordsMenuActivity activity;

    WordsMenuDownloadListener(WordsMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.adapter.notifyDataSetChanged();
    }
}
