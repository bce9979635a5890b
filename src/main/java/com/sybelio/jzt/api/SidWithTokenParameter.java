/*
 * Puts the session id passed in at construction into a one-entry parameter map under sid. The map
 * holds nothing else.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class SidWithTokenParameter implements NetworkRequest {

    private String sid = "";

    public SidWithTokenParameter(String sid) {
        this.sid = sid;
    }


    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("sid", new ParamMap.ParamValue(sid, true));
        return paramMap;
    }

}
