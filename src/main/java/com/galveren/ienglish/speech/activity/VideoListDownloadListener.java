/*
 * Bridges a download dialog's success to the video list, reaching the activity and index through
 * the click listener that created it and opening role talk there.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.dialog.DownloadDialog;

class VideoListDownloadListener implements DownloadDialog.OnDownloadListener {

    final VideoListDownloadClickListener parent;

    VideoListDownloadListener(VideoListDownloadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.activity.openRoleTalk(parent.index);
    }
}
