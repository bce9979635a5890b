package com.sybelio.jzt.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * Sends the selected child's id; the sid is read at send time.
 */
public class MyAppRequest implements NetworkRequest {

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        params.put("sid", new ParamMap.ParamValue(UserInfoManager.getInstance().getSid(), true));
        return params;
    }
}
