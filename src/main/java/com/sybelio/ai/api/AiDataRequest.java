/*
 * Request parameters that send a sid and a data string, both built with the flag value true.
 */
package com.sybelio.ai.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class AiDataRequest implements NetworkRequest {


    private String sid;

    private String data;

    public AiDataRequest(String sid, String data) {
        this.sid = sid;
        this.data = data;

    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        // String.valueOf turns a null sid into the text "null", while a null data reaches
        // ParamValue unchanged.
        paramMap.put("sid", new ParamMap.ParamValue(String.valueOf(sid), true));
        paramMap.put("data", new ParamMap.ParamValue(data, true));

        return paramMap;
    }
}
