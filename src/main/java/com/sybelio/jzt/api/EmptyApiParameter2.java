/*
 * Returns an empty parameter map for calls that send no arguments at all.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class EmptyApiParameter2 implements NetworkRequest {

    @Override
    public ParamMap buildParameter() {
        return new ParamMap();
    }

}
