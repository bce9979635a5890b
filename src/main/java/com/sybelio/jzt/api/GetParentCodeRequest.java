package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** Asks for an SMS code to the phone of a parent account. */
public class GetParentCodeRequest implements NetworkRequest {
    private String userId = "";

    public GetParentCodeRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("user_id", new ParamMap.ParamValue(userId, true));
        return paramMap;
    }
}
