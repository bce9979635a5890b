/*
 * When the download dialog reports success, tells the list adapter its data changed, so the rows
 * are redrawn to reflect the new download.
 */
package com.galveren.ienglish.video.activity;

import com.galveren.flippedjxb.dialog.DownloadDialog;

class DownloadRefreshListener implements DownloadDialog.OnDownloadListener {

    final VideoListActivity activity;

    DownloadRefreshListener(VideoListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess() {

        this.activity.adapter.notifyDataSetChanged();
    }
}
