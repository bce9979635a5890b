/*
 * Runs signed POST (or other method) calls and reduces each outcome to one callback of success
 * flag, text and error code.
 */
package com.sybelio.app.request;

import com.sybelio.network.HttpRequest;
import com.sybelio.network.api.ErrorResult;
import com.sybelio.network.api.RequestListener;
import com.sybelio.network.api.SuccessResult;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;

public class RequestManager {

    private static RequestManager instance = null;

    /**
     * Lazily creates one shared instance, guarded by the class lock.
     */
    public synchronized static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Always sends the session key if one is stored, and always uses POST.
     */
    public void request2(final String apiUrl, HashMap<String, String> params,
                         final ResultCallback callback) {
        requestWithSession(apiUrl, true, params, callback);
    }

    public void requestWithSession(final String apiUrl, final boolean hasSession, HashMap<String, String> params,
                                   final ResultCallback callback) {
        requestWithMethod(apiUrl, hasSession, params, callback, HttpRequest.Method.HTTP_METHOD_POST);
    }

    public void requestWithMethod(final String apiUrl, final boolean hasSession, HashMap<String, String> params,
                                  final ResultCallback callback, HttpRequest.Method method) {
        // A null method falls back to POST.
        if (method == null) {
            method = HttpRequest.Method.HTTP_METHOD_POST;
        }
        RequestListener networkCallback = new RequestListener() {
            @Override

            public void onSuccess(SuccessResult result) {
                // If the data is missing or not an ApiResponse, the callback is not called at all.
                if (result.getData() == null || !(result.getData() instanceof ApiResponse))
                    return;
                ApiResponse apiResponse = (ApiResponse) result.getData();
                if (callback != null) {
                    // Success is decided by the result text alone. An empty result reports false
                    // with the message and error code. Otherwise it reports true with the result
                    // and code 0.
                    if (StringUtils.isEmpty(apiResponse.getResult()))
                        callback.onResult(false, apiResponse.getMessage(), apiResponse.getErrorCode());
                    else
                        callback.onResult(true, apiResponse.getResult(), 0);
                }
            }

            @Override
            public void onFailure(ErrorResult error) {
                if (callback != null)
                    callback.onResult(false, error.getMessage(), error.getErrorCode());
            }
        };
        // The caller's params are wrapped in SignedParamBuilder, which adds the signature and
        // client fields when the request builds its parameters.
        ApiRequest<SignedParamBuilder, ApiResponse> request = new ApiRequest<SignedParamBuilder, ApiResponse>(apiUrl, networkCallback);
        request.request(new SignedParamBuilder(hasSession, params), true, method);
    }

    public interface ResultCallback {
        public void onResult(boolean success, String data, int errCode);
    }

}
