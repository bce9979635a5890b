/*
 * Request for a login that sends a wxCode and wxName together with the user key from AiConstants.
 */
package com.sybelio.ai.api;

import com.sybelio.ai.router.AiConstants;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class WxLoginRequest implements NetworkRequest {

    private String wxCode;
    private String wxName;

    public WxLoginRequest(String wxCode, String wxName) {
        this.wxCode = wxCode;
        this.wxName = wxName;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        String userCacheKey = AiConstants.userCacheKey;
        paramMap.put("wxCode", new ParamMap.ParamValue(wxCode));
        paramMap.put("wxName", new ParamMap.ParamValue(wxName ));
        // The AiConstants.userCacheKey value goes out under "usercode", not "userid" as in the
        // answer requests, and it is read at build time.
        paramMap.put("usercode", new ParamMap.ParamValue(userCacheKey));
        return paramMap;
    }
}
