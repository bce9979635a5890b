/*
 * Produces a one-entry map under sid, taking the session id from UserInfoManager on every build
 * call rather than storing it.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class CurrentSidParameterSecond implements NetworkRequest {

    @Override
    public ParamMap buildParameter() {
        String sid = UserInfoManager.getInstance().getSid();
        ParamMap paramMap = new ParamMap();
        paramMap.put("sid", new ParamMap.ParamValue(sid, true));
        return paramMap;
    }
}
