package com.sybelio.library.engine.f;

/**
 * Answers of the scoring service: the streamed session's score or error (and a broken stream,
 * onCloudError, after which the recorder uploads the whole audio over http), and the http
 * upload's score or error.
 */
public interface CloudListener {

    void onResults(String data);

    void onError(int errorCode, String error);

    void onCloudError(int errorCode, String error);

    void onHttpResults(String url, String result);

    void onHttpError(int errorCode, String error);
}
