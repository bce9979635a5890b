package com.galveren.flippedjxb.sdk.Listener;

/**
 * The answer of a request the SDK makes for a screen (history, records): the body, or why it
 * failed.
 */
public interface RequestListener {
    void onSuccess(String json);

    void onError(String message);
}
