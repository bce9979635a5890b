/*
 * Sends the current session id as "sid". The id is read from the UserInfoManager singleton when
 * buildParameter runs, not when the request is created, so it reflects the session held at send
 * time.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class ParentSidParamRequest implements NetworkRequest {

    public ParentSidParamRequest() {

    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();

        params.put("sid", new ParamValue(UserInfoManager.getInstance().getSid(), true));

        return params;
    }

}
