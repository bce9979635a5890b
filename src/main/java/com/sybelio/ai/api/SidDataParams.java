/*
 * Wraps a sid and a data string as two parameters, each built with the flag set to true.
 */
package com.sybelio.ai.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class SidDataParams implements NetworkRequest {
    private String sid;
    private String data;

    public SidDataParams(String sid, String data) {
        this.sid = sid;
        this.data = data;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap param = new ParamMap();
        // String.valueOf turns a null sid into the text "null" rather than passing null.
        param.put("sid", new ParamMap.ParamValue(String.valueOf(sid), true));
        param.put("data", new ParamMap.ParamValue(data, true));
        return param;
    }
}
