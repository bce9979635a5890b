/*
 * Receives the one outcome of an entry attempt: success, or failure with an exception.
 */
package com.sybelio.library.live.enter;

public interface EnterCallback {

    void onSuccess();

    void onFailure(Exception e);
}
