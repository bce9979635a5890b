/*
 * Request carrying a single id parameter, built with the one-argument ParamValue constructor.
 */
package com.sybelio.ai.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class AiIdRequest implements NetworkRequest {


    private String id;//id
    public AiIdRequest(String id) {
        this.id = id;

    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        // A null id is still put under the key.
        paramMap.put("id", new ParamMap.ParamValue(id));
        return paramMap;
    }
}
