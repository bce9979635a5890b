/*
 * Builds a one-entry map whose "sid" is the current student id, fetched when buildParameter is
 * called rather than when the request is created.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class SessionIdOnlyParams implements NetworkRequest {

    @Override
    public ParamMap buildParameter() {
        String sid = UserInfoManager.getInstance().getCurrentStudentId();
        ParamMap map = new ParamMap();
        map.put("sid", new ParamValue(sid, true));
        return map;
    }

}
