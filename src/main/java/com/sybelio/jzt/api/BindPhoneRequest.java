/*
 * Sends sid, mobile and user_id to ask for a bind code. These are the same three keys
 * BindAndLoginRequest sends, which adds verify_code.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** Asks for a code to bind a phone number to a parent account. */
public class BindPhoneRequest implements NetworkRequest {
    /**
     * The constructor is the only setter, so it always replaces the empty defaults.
     */
    private String sid = "";
    private String mobile = "";
    private String userId = "";

    public BindPhoneRequest(String sid, String mobile, String userId) {
        this.sid = sid;
        this.mobile = mobile;
        this.userId = userId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("sid", new ParamMap.ParamValue(sid, true));
        paramMap.put("mobile", new ParamMap.ParamValue(mobile, true));
        paramMap.put("user_id", new ParamMap.ParamValue(userId, true));
        return paramMap;
    }
}
