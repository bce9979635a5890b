/*
 * Puts the current student id from UserInfoManager under "sid", reading it on every buildParameter
 * call, so later account switches are picked up.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class SessionIdParams implements NetworkRequest {

    @Override
    public ParamMap buildParameter() {
        String sid = UserInfoManager.getInstance().getCurrentStudentId();
        ParamMap map = new ParamMap();
        map.put("sid", new ParamValue(sid, true));
        return map;
    }
}
