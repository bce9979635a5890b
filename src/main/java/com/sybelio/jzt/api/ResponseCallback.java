package com.sybelio.jzt.api;

import com.sybelio.network.api.BaseResponse;

/**
 * Hears the answer of a request that RequestManager sends, on the main thread.
 */
public interface ResponseCallback<T extends BaseResponse> {

    void onSuccess(T response);

    void onFailure(int errorCode, String message);
}
