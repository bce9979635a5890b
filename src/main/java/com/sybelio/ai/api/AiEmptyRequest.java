/*
 * Request whose parameter map is always a new, empty ParamMap, for calls that take no arguments.
 */
package com.sybelio.ai.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class AiEmptyRequest implements NetworkRequest {

    @Override
    public ParamMap buildParameter() {
        return new ParamMap();
    }
}
