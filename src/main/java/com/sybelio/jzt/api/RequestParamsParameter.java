/*
 * Sends a session id, a request type and a block of request parameters as three form values.
 * request_params is passed on as one opaque string and is not parsed or split.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class RequestParamsParameter implements NetworkRequest {

    private String sid = "";
    private String requestParams = "";
    private String requestType = "";

    /**
     * The arguments replace the "" defaults, so passing null stores null.
     */
    public RequestParamsParameter(String sid, String requestParams, String requestType) {
        this.sid = sid;
        this.requestParams = requestParams;
        this.requestType = requestType;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("sid", new ParamMap.ParamValue(sid, true));
        paramMap.put("request_params", new ParamMap.ParamValue(requestParams, true));
        paramMap.put("request_type", new ParamMap.ParamValue(requestType, true));
        return paramMap;
    }

}
