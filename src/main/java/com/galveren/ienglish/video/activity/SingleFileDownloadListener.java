/*
 * Download listener for the list screen that overrides only onError, with an empty body, so
 * download errors are dropped without notice.
 */
package com.galveren.ienglish.video.activity;

import com.galveren.flippedjxb.sdk.Listener.DownloadSingleFileListener;

class SingleFileDownloadListener extends DownloadSingleFileListener {

    final VideoListActivity activity;

    SingleFileDownloadListener(VideoListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onError(int responseCode, String message) {
    }
}
