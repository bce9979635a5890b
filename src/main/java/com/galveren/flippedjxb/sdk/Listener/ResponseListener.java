package com.galveren.flippedjxb.sdk.Listener;

/**
 * The answer of one of the SDK's server requests: its body, or why it failed.
 */
public interface ResponseListener {
    void onSuccess(String json);

    void onFail(String message);
}
