package com.sybelio.jzt.api;

import com.sybelio.network.request.NetworkRequest;
import com.sybelio.network.request.ParamMap;

public class EmptyApiParameter2 implements NetworkRequest {

    @Override
    public ParamMap buildParameter() {
        ParamMap map = new ParamMap();
        return map;
    }

}
