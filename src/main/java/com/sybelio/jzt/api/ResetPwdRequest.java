package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * Sets a new password: a child's (by student id, for the logged-in parent) or the parent's own
 * after "forgot password" (by phone number and the SMS code sent to it).
 */
public class ResetPwdRequest implements NetworkRequest {
    private String sid = "";
    private String mobile = "";
    private String verifyCode = "";
    private String password = "";

    public ResetPwdRequest(String sid, String password) {
        this.sid = sid;
        this.password = password;
    }

    public ResetPwdRequest(String mobile, String verifyCode, String password) {
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.password = password;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        if (!sid.isEmpty()) {
            paramMap.put("sid", new ParamMap.ParamValue(sid, true));
        } else {
            paramMap.put("mobile", new ParamMap.ParamValue(mobile, true));
            paramMap.put("verify_code", new ParamMap.ParamValue(verifyCode, true));
        }
        paramMap.put("password", new ParamMap.ParamValue(password, true));
        return paramMap;
    }
}
