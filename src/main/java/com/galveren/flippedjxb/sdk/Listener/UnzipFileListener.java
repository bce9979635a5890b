package com.galveren.flippedjxb.sdk.Listener;

/**
 * Progress of unzipping a downloaded file: onSuccess with the folder it went to, onError with
 * the code (204: the zip could not be read) and the zip's path.
 */
public interface UnzipFileListener {
    void onProgress();

    void onSuccess(String path);

    void onError(int code, String message);
}
