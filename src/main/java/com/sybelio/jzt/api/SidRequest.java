/*
 * Sends a session id given at construction as the single parameter "sid". The empty-string default
 * is replaced by whatever the constructor receives, null included.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class SidRequest implements NetworkRequest {

    private String sid = "";

    public SidRequest(String sid) {
        this.sid = sid;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        params.put("sid", new ParamValue(sid, true));

        return params;
    }

}
