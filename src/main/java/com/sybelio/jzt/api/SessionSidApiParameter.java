/*
 * Sends one sid field holding the student id from the UserInfoManager singleton, read anew each
 * time the map is built.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class SessionSidApiParameter implements NetworkRequest {
    @Override
    public ParamMap buildParameter() {
        String sid = UserInfoManager.getInstance().getStudentId();
        ParamMap params = new ParamMap();
        params.put("sid", new ParamValue(sid, true));
        return params;
    }
}
