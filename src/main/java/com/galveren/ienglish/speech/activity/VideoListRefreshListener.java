/*
 * Download-dialog listener that, on success, opens role talk at the list index fixed at
 * construction, holding the activity directly rather than through a click listener.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.dialog.DownloadDialog;

class VideoListRefreshListener implements DownloadDialog.OnDownloadListener {

    final VideoListActivity activity;
    final int index;

    VideoListRefreshListener(VideoListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onSuccess() {
        activity.openRoleTalk(index);
    }
}
