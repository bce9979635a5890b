/*
 * Builds a one-entry parameter map holding the given time text under "time".
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class TimeParams implements NetworkRequest {
    private String time;

    public TimeParams(String time) {
        this.time = time;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap map = new ParamMap();
        map.put("time", new ParamValue(time, true));
        return map;
    }
}
