package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** The notices pinned on top of a class group's chat, for a child. */
public class TopNoticeRequest implements NetworkRequest {
    private final String groupId;
    private final String sid;

    public TopNoticeRequest(String groupId, String sid) {
        this.groupId = groupId;
        this.sid = sid;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        params.put("group_id", new ParamMap.ParamValue(groupId, true));
        params.put("sid", new ParamMap.ParamValue(sid, true));
        return params;
    }
}
