/*
 * buildParameter returns a fresh empty ParamMap on every call, so the request carries no
 * parameters and behaves the same as EmptyRequest.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * 没有参数的请求
 */
public class NoArgRequest implements NetworkRequest {

    public NoArgRequest() {

    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();

        return params;
    }

}
