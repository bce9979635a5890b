/*
 * Sends only the current session id as sid, read from UserInfoManager on each build. A null or
 * empty id is passed through unchanged.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class SessionIdApiParameter implements NetworkRequest {
    @Override
    public ParamMap buildParameter() {
        String sid = UserInfoManager.getInstance().getSessionId();
        ParamMap paramMap = new ParamMap();
        paramMap.put("sid", new ParamMap.ParamValue(sid, true));
        return paramMap;
    }
}
