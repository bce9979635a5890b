/*
 * Sends a single group id for the organisation group member call; RequestManager parses the answer
 * as OrganGroupMemListResponse.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** The members of an organisation's chat group: owners, admins, members. */
public class OrganGroupMemListRequest implements NetworkRequest {
    private final String groupId;

    public OrganGroupMemListRequest(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        // The id goes under the ease_mob_group_id key unchanged.
        params.put("ease_mob_group_id", new ParamMap.ParamValue(groupId, true));
        return params;
    }
}
