/*
 * Builds a one-entry parameter map whose sid is read from UserInfoManager each time buildParameter
 * runs, so a reused instance picks up session changes.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class CurrentSidParameter implements NetworkRequest {

    @Override
    public ParamMap buildParameter() {
        String sid = UserInfoManager.getInstance().getSid();
        ParamMap paramMap = new ParamMap();
        paramMap.put("sid", new ParamMap.ParamValue(sid, true));
        return paramMap;
    }

}
