package com.sybelio.network.api;

/**
 * Hears how a request ended, on the main thread.
 */
public interface RequestListener {

    void onSuccess(SuccessResult result);

    void onFailure(ErrorResult result);
}
