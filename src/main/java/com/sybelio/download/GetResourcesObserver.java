package com.sybelio.download;

import com.sybelio.error.DownloadError;

/**
 * Told about one resource on the main thread; the key is the URL (or id) it was asked for.
 */
public interface GetResourcesObserver {

    void onProgress(int percent, String key);

    void onResourcesCompleted(String key, CompletedResource completedResource);

    void onResourcesError(String key, DownloadError error);
}
