/*
 * Puts the session id given by the caller into a one-entry parameter map under sid, without
 * consulting UserInfoManager.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class SidParameter implements NetworkRequest {

    private String sid = "";

    public SidParameter(String sid) {
        this.sid = sid;
    }


    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("sid", new ParamMap.ParamValue(sid, true));
        return paramMap;
    }

}
