package com.sybelio.network.api;

/**
 * Hears how a plain HTTP request ended, on the main thread: the parsed answer, or an error code
 * (the HTTP status, or a connection failure).
 */
public interface ApiCallback {

    void onApiCompleted(BaseResponse response);

    void onApiError(int error);
}
