package com.sybelio.jzt.api;

import com.sybelio.network.request.NetworkRequest;
import com.sybelio.network.request.ParamMap;

public class EmptyApiParameter implements NetworkRequest {

    public EmptyApiParameter() {
    }

    /**
     * Each call returns a new, empty ParamMap, so the request carries no fields.
     */
    @Override
    public ParamMap buildParameter() {
        return new ParamMap();
    }
}
