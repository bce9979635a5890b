package com.sybelio.library.live.net.http;

/**
 * Result of one live HTTP request: the parsed body, or the failure.
 */
public interface HttpCallback<T> {

    void onSuccess(T result);

    void onError(Exception e);
}
