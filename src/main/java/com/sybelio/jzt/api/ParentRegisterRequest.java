/*
 * Sends the phone number as the only field of the registration call, whose answer RequestManager
 * reads as LoginResponse.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** Registers the logged-in phone number as a parent account. */
public class ParentRegisterRequest implements NetworkRequest {
    /**
     * The "" default is overwritten by the only constructor.
     */
    private String mobile = "";

    public ParentRegisterRequest(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("mobile", new ParamMap.ParamValue(mobile, true));
        return paramMap;
    }
}
