/*
 * Wraps a single verification code, supplied at construction, as the verify_code request
 * parameter.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class VerifyCodeParameter implements NetworkRequest {
    private String verifyCode;

    public VerifyCodeParameter(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        // The map holds only verify_code; no device or user fields are added.
        params.put("verify_code", new ParamMap.ParamValue(this.verifyCode, true));
        return params;
    }
}
