package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** The signed-in parent's classes (the session says whose). */
public class ClassListRequest implements NetworkRequest {

    @Override
    public ParamMap buildParameter() {
        return new ParamMap();
    }
}
