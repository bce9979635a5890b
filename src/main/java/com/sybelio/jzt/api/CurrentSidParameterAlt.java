/*
 * Builds a parameter map holding only the sid that UserInfoManager has when buildParameter runs,
 * not when the object was created.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class CurrentSidParameterAlt implements NetworkRequest {

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        String sid = UserInfoManager.getInstance().getSid();
        paramMap.put("sid", new ParamMap.ParamValue(sid, true));
        return paramMap;
    }
}
