/*
 * Network request that sends a rating to apiBaseUrl + EVALUATE_PATH, with the cookies stored for
 * apiBaseUrl attached. EvaluateManager creates it with its listener and starts it with
 * EvaluateParams.
 */
package com.sybelio.jzt.customerservice;

import android.net.Uri;

import com.sybelio.jzt.AppConfig;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.BaseNetworkRequest;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.RequestListener;

/**
 * 发送评价
 */
public class EvaluateRequest<P extends NetworkRequest, R extends BaseResponse>
        extends BaseNetworkRequest<P, R> {
    public static final String EVALUATE_PATH = "/redirector/onlinecsm/evaluate.vpage";

    public EvaluateRequest(RequestListener rc) {
        super(new EvaluateResponse());
        setParams(new EvaluateResponse(), rc);
    }

    @Override
    protected Uri getBaseReqUri() {
        // For example, apiBaseUrl + "/redirector/onlinecsm/evaluate.vpage".
        String url = new StringBuilder(AppConfig.apiBaseUrl).append(EVALUATE_PATH).toString();
        return Uri.parse(url);
    }

    /**
     * Uses the cookies for apiBaseUrl, the same host the request goes to.
     */
    @Override protected String getCookies() {
        return NetworkUtils.getCookies(AppConfig.apiBaseUrl);
    }
}
