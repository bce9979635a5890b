package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

/** One page of the parent's class notifications: the ones after last_id ("0": from the newest). */
public class NotifyRequest implements NetworkRequest {

    private final String lastId;

    public NotifyRequest(String lastId) {
        this.lastId = lastId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        params.put("last_id", new ParamValue("" + lastId, true));
        return params;
    }
}
