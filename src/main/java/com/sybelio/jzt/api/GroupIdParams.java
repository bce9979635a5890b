/*
 * Builds a one-entry parameter map that carries a group id.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class GroupIdParams implements NetworkRequest {
    private String groupId;

    public GroupIdParams(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap map = new ParamMap();
        // The empty-string prefix turns a null groupId into the text "null" instead of failing.
        map.put("group_id", new ParamValue("" + groupId, true));
        return map;
    }
}
