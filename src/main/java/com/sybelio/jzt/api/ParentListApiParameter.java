/*
 * Builds a parameter map holding only the sid passed to the constructor, with the value wrapped in
 * the same true flag that the other request parameter classes use.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class ParentListApiParameter implements NetworkRequest {

    Logger logger = new Logger("ParentListApiParameter");
    private String sid;

    public ParentListApiParameter(String sid) {
        this.sid = sid;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("sid", new ParamMap.ParamValue(sid, true));
        return paramMap;
    }

}
