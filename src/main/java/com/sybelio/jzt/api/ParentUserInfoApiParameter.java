package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** The parent's personal-centre info for the selected child. */
public class ParentUserInfoApiParameter implements NetworkRequest {
    private String sid = "";

    public ParentUserInfoApiParameter(String sid) {
        this.sid = sid;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("sid", new ParamMap.ParamValue(sid, true));
        return paramMap;
    }
}
