package com.sybelio.download.update.request;

/**
 * Told the result of an upgrade check: 2 failed (with the error), 3 a newer version (with its
 * description), 4 this is the newest.
 */
public interface UpdateStateListener {

    void onUpdateStateListener(int status, String message);
}
