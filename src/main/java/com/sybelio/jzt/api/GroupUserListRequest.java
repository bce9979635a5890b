/*
 * Sends the chat group id under the key ease_mob_group_id, set once at construction, as a
 * ParamValue with the flag set to true.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** The parents of a class chat group. */
public class GroupUserListRequest implements NetworkRequest {
    private final String groupId;

    public GroupUserListRequest(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        params.put("ease_mob_group_id", new ParamMap.ParamValue(groupId, true));
        return params;
    }
}
