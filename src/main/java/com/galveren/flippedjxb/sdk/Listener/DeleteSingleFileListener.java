package com.galveren.flippedjxb.sdk.Listener;

/**
 * Result of deleting one downloaded file (FlippedjxbFile.deleteFile through BookFileDeleter):
 * onSuccess, or onError with the code (e.g. 9002 the file does not exist, 9003 deleting failed).
 */
public interface DeleteSingleFileListener {
    void onSuccess();

    void onError(int code, String error);
}
