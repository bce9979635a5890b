/*
 * Download-dialog callback that, on success, restarts the activity at the stored position,
 * reaching both the activity and the position through the listener that created it.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.dialog.DownloadDialog;

class RoleTalkChoicesDownloadDoneListener implements DownloadDialog.OnDownloadListener {

    final RoleTalkChoicesDownloadListener downloadListener;

    RoleTalkChoicesDownloadDoneListener(RoleTalkChoicesDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public final void onSuccess() {
        downloadListener.activity.restartWithPosition(downloadListener.position);
    }
}
