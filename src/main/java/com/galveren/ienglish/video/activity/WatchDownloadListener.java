/*
 * Links a DownloadDialog to the watch screen; only the success callback is implemented.
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

import com.galveren.flippedjxb.dialog.DownloadDialog;

/**
 * Hides the download bar once a download succeeds.
 */
class WatchDownloadListener implements DownloadDialog.OnDownloadListener {

    final WatchVideoActivity activity;

    WatchDownloadListener(WatchVideoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess() {

        // GONE rather than INVISIBLE, so the bar also gives up its space in the layout.
        this.activity.downloadLayout.setVisibility(View.GONE);
    }
}
