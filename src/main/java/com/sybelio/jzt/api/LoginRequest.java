package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * Logs a parent in by phone number, with the SMS code sent to it or with the password. The source
 * and the tracking flag go along for the server's statistics.
 */
public class LoginRequest implements NetworkRequest {
    private String mobile = "";
    private String verifyCode;
    private String password;
    private String source = "";
    private boolean track;

    public LoginRequest(String mobile, String verifyCode, String source, boolean track) {
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.source = source;
        this.track = track;
    }

    public LoginRequest(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("mobile", new ParamMap.ParamValue(mobile, true));
        if (password != null) {
            paramMap.put("password", new ParamMap.ParamValue(password, true));
        } else {
            paramMap.put("verify_code", new ParamMap.ParamValue(verifyCode, true));
        }
        paramMap.put("login_source", new ParamMap.ParamValue(source, true));
        paramMap.put("track", new ParamMap.ParamValue(String.valueOf(track), true));
        return paramMap;
    }
}
