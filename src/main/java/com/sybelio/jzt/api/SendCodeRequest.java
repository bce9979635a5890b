package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** Asks for a login code by SMS for a phone number. */
public class SendCodeRequest implements NetworkRequest {
    private String mobile = "";

    public SendCodeRequest(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("mobile", new ParamMap.ParamValue(mobile, true));
        return paramMap;
    }
}
