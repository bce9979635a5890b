package com.sybelio.jzt.helper;

import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.network.api.NetworkRequest;

/**
 * Sends a screen's request and hands the answer (of type R) to the screen's ItemCallback. step
 * tells the screen's successive loads apart; the last one sent is kept, and an answer to an older
 * step is dropped. A failure hands on null (the screen shows its generic error).
 */
public class RequestPresenter<P extends NetworkRequest, R extends BaseResponse> {
    private int lastStep;

    public int getLastStep() {
        return lastStep;
    }

    @SuppressWarnings("unchecked")
    public void request(P params, final ItemCallback callback, final int step) {
        lastStep = step;
        RequestManager.request(params, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (step == lastStep && callback != null) {
                    callback.onSuccess((R) response);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (step == lastStep && callback != null) {
                    callback.onFailure(null);
                }
            }
        });
    }
}
