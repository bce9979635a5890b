/*
 * Packages a mobile number, session id and call name into the parameters "mobile", "sid" and
 * "call_name". The key for the name matches the field's underscore spelling.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class CallNameRequest implements NetworkRequest {
    private String mobile;
    private String sid;
    private String call_name;

    /**
     * There are no defaults, so each field is whatever the caller passed, including null.
     */
    public CallNameRequest(String mobile, String sid, String call_name) {
        this.mobile = mobile;
        this.sid = sid;
        this.call_name = call_name;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        params.put("mobile", new ParamValue(mobile, true));
        params.put("sid", new ParamValue(sid, true));
        params.put("call_name", new ParamValue(call_name, true));

        return params;
    }
}
