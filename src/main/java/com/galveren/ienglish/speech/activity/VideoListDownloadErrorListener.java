/*
 * Extends the SDK's single-file download listener and overrides onError with an empty body, so
 * reported codes and messages go nowhere.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.sdk.Listener.DownloadSingleFileListener;

class VideoListDownloadErrorListener extends DownloadSingleFileListener {

    final VideoListActivity activity;

    VideoListDownloadErrorListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
    }
}
