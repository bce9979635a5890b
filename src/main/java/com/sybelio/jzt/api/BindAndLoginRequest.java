/*
 * Sends sid, mobile, user_id and verify_code for a bind-and-login call. All four are fixed at
 * construction and passed as ParamValues with the flag set to true.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** Binds a phone number with its SMS code and logs in. */
public class BindAndLoginRequest implements NetworkRequest {
    private String sid = "";
    private String mobile = "";
    private String userId = "";
    /**
     * The empty defaults never reach the map, since the only constructor sets all four fields; a
     * null argument stays null.
     */
    private String verifyCode = "";

    public BindAndLoginRequest(String sid, String mobile, String userId, String verifyCode) {
        this.sid = sid;
        this.mobile = mobile;
        this.userId = userId;
        this.verifyCode = verifyCode;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("sid", new ParamMap.ParamValue(sid, true));
        paramMap.put("mobile", new ParamMap.ParamValue(mobile, true));
        paramMap.put("user_id", new ParamMap.ParamValue(userId, true));
        paramMap.put("verify_code", new ParamMap.ParamValue(verifyCode, true));
        return paramMap;
    }
}
