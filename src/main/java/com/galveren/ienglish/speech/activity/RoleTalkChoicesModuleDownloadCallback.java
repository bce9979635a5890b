/*
 * Download-dialog callback that restarts the activity at the position it was built with once the
 * download succeeds, without going through a click listener.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.dialog.DownloadDialog;

class RoleTalkChoicesModuleDownloadCallback implements DownloadDialog.OnDownloadListener {

    final RoleTalkChoicesActivity activity;
    final int position;

    RoleTalkChoicesModuleDownloadCallback(RoleTalkChoicesActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onSuccess() {
        activity.restartWithPosition(position);
    }
}
