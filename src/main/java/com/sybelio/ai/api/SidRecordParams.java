/*
 * Sends a numeric sid and a record id as sid and id parameters, each built with the flag set to
 * false.
 */
package com.sybelio.ai.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class SidRecordParams implements NetworkRequest {
    private Long sid;
    private String recordId;

    public SidRecordParams(Long sid, String recordId) {
        this.sid = sid;
        this.recordId = recordId;
    }
    @Override
    public ParamMap buildParameter() {
        ParamMap param = new ParamMap();
        // A null Long sid becomes the text "null" here.
        param.put("sid", new ParamMap.ParamValue(String.valueOf(sid), false));
        param.put("id", new ParamMap.ParamValue(recordId, false));
        return param;
    }
}
