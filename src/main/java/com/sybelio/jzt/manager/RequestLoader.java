package com.sybelio.jzt.manager;

import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.network.api.NetworkRequest;

/**
 * Loads one page (or any answer) of a request for a screen: the answer goes to the listener, and
 * a failure comes as an answer object of the same type that carries the error code and message.
 * The loading flag is the screen's own (it tells a first load from a pull) and is not sent.
 */
public class RequestLoader<P extends NetworkRequest, R extends BaseResponse> {

    public void load(final P params, final ResultListener listener, int loading) {
        RequestManager.request(params, new ResponseCallback<R>() {
            @Override
            public void onSuccess(R response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                BaseResponse failure;
                try {
                    failure = (BaseResponse) Class.forName(RequestManager.answerClassOf(params)).newInstance();
                } catch (Exception e) {
                    failure = new BaseResponse();
                }
                failure.setErrorCode(errorCode);
                failure.setErrorMessage(message);
                listener.onFailure(failure);
            }
        });
    }
}
