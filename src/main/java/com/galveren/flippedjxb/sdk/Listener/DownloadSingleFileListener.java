package com.galveren.flippedjxb.sdk.Listener;

/**
 * Callbacks of one file's download: download start, progress and success, then unzip start,
 * progress and success; besides, waiting in the queue, pause, errors and the SDK's messages. Every
 * step has an empty default, so a listener overrides only the steps it shows.
 */
public abstract class DownloadSingleFileListener {
    private Object userTag;

    public DownloadSingleFileListener() {
    }

    /** userTag: what the caller keeps with the download (a list row, ...), given back by getUserTag. */
    public DownloadSingleFileListener(Object userTag) {
        this.userTag = userTag;
    }

    public Object getUserTag() {
        return userTag;
    }

    public void onMessage(String message) {
    }

    public void onDownloadWaite() {
    }

    public void onDownloadStart() {
    }

    /**
     * @param currentSize bytes so far
     * @param totalSize   bytes of the whole file
     * @param speed       the download speed, as shown
     */
    public void onDownloadProgress(long currentSize, long totalSize, String speed) {
    }

    public void onDownloadSuccess() {
    }

    public void onUnzipStart() {
    }

    public void onUnzipProgress() {
    }

    public void onUnzipSuccess() {
    }

    public void onPause() {
    }

    public void onError(int errorCode, String message) {
    }
}
