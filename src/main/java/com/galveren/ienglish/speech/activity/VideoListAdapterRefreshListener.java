/*
 * When a download dialog reports success, tells the video list's adapter that its data changed, so
 * visible rows are rebuilt from current data.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.dialog.DownloadDialog;

class VideoListAdapterRefreshListener implements DownloadDialog.OnDownloadListener {

    final VideoListActivity activity;

    VideoListAdapterRefreshListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.adapter.notifyDataSetChanged();
    }
}
