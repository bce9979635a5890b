package com.sybelio.jzt.api;

import com.sybelio.network.request.NetworkRequest;
import com.sybelio.network.request.ParamMap;

/**
 * Request with no parameters; buildParameter always returns a new empty map.
 */
public class BlankApiParameter implements NetworkRequest {
    @Override
    public ParamMap buildParameter() {

        return new ParamMap();
    }
}
