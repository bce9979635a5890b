/*
 * Carries a mobile number and a verification code given at construction and emits them as the
 * mobile and verify_code request parameters.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class MobileVerifyCodeParameter implements NetworkRequest {
    private String verifyCode;
    private String mobile;

    /**
     * Takes the mobile number first, then the code; swapped arguments would send each value under
     * the other key.
     */
    public MobileVerifyCodeParameter(String mobile, String verifyCode) {
        this.mobile = mobile;
        this.verifyCode = verifyCode;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        params.put("verify_code", new ParamMap.ParamValue(this.verifyCode, true));
        params.put("mobile", new ParamMap.ParamValue(mobile, true));
        return params;
    }
}
