/*
 * Sends one user id as the parameter "user_id". Prefixing with "" turns a null id into the literal
 * text "null", so the key is always filled.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class UserIdRequest implements NetworkRequest {

    private String userId;

    public UserIdRequest(String userId) {
        this.userId=userId;
    }

    @Override
    public ParamMap buildParameter() {

        ParamMap params = new ParamMap();

        params.put("user_id", new ParamValue("" + userId, true));

        return params;

    }
}
