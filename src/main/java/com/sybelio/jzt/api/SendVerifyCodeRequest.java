package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** Asks for an SMS code for the child's phone number (adding a child). */
public class SendVerifyCodeRequest implements NetworkRequest {
    private String mobile = "";

    public SendVerifyCodeRequest(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("mobile", new ParamMap.ParamValue(mobile, true));
        return paramMap;
    }
}
