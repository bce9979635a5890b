/*
 * Request with no parameters: each buildParameter call returns a new, empty ParamMap, the same as
 * NoArgRequest.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class EmptyRequest implements NetworkRequest {

    public EmptyRequest() {

    }

    @Override
    public ParamMap buildParameter() {
        return new ParamMap();
    }

}
