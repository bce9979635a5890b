package com.galveren.ienglish.video.activity;

import com.galveren.flippedjxb.dialog.DownloadDialog;

/**
 * Hides the download bar once a download succeeds; 8 is View.GONE.
 */
class WatchDownloadListener implements DownloadDialog.OnDownloadListener {

    final WatchVideoActivity activity;

    WatchDownloadListener(WatchVideoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess() {

        this.activity.downloadLayout.setVisibility(8);
    }
}
