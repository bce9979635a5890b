/*
 * Sends one group id as the single parameter "group_id".
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class GroupIdRequest implements NetworkRequest {

    private String groupId;

    public GroupIdRequest(String groupId) {
        this.groupId=groupId;
    }

    @Override
    public ParamMap buildParameter() {

        ParamMap params = new ParamMap();

        // Concatenating with "" means a null id goes out as the text "null" rather than as null.
        params.put("group_id", new ParamValue("" + groupId, true));

        return params;

    }
}
