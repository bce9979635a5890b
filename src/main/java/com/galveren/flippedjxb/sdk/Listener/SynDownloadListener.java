package com.galveren.flippedjxb.sdk.Listener;

/**
 * Progress of moving the downloaded books' records over (DownloadHelper.startSyncDownload):
 * onProgress with the number done and the number in all.
 */
public interface SynDownloadListener {
    void onStart();

    void onProgress(int done, int total);

    void onSuccess();

    void onError(String message);
}
