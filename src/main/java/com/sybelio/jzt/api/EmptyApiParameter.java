/*
 * A request with no parameters: each buildParameter call returns a new, empty ParamMap.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class EmptyApiParameter implements NetworkRequest {

    public EmptyApiParameter() {
    }

    @Override
    public ParamMap buildParameter() {
        return new ParamMap();
    }
}
