/*
 * After a DownloadDialog reports success, refreshes the tape list adapter so headers are rebound
 * and their isVersionMatched check runs again.
 */
package com.galveren.ienglish.recorde;

import com.galveren.flippedjxb.dialog.DownloadDialog;

class DownloadSuccessListener implements DownloadDialog.OnDownloadListener {
    final ListenTapeActivity activity;


    DownloadSuccessListener(ListenTapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.adapter.notifyDataSetChanged();
    }
}
