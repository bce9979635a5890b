/*
 * Wraps the session id currently held by UserInfoManager into a one-entry parameter map, reading
 * it afresh on each buildParameter call.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class CurrentSidParameterThird implements NetworkRequest {

    @Override
    public ParamMap buildParameter() {
        String sid = UserInfoManager.getInstance().getSid();
        ParamMap paramMap = new ParamMap();
        paramMap.put("sid", new ParamMap.ParamValue(sid, true));
        return paramMap;
    }
}
