package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** A page of the class practice feed of a child: entries older than createTime ("" for the newest). */
public class TrendsRequest implements NetworkRequest {
    private final String studentId;
    private final String createTime;

    public TrendsRequest(String studentId, String createTime) {
        this.studentId = studentId;
        this.createTime = createTime;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        params.put("sid", new ParamMap.ParamValue(studentId, true));
        params.put("create_time", new ParamMap.ParamValue(createTime == null ? "" : createTime, true));
        return params;
    }
}
