/*
 * Builds a block or unblock parameter set for a group from three parts: a string of user ids, the
 * group id, and the boolean flag as text.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class GroupMembersBlockRequest implements NetworkRequest {

    private String easeMobUserIds;
    private String easeMobGroupId;
    private boolean blocked = false;

    public GroupMembersBlockRequest(String easeMobUserIds, String easeMobGroupId, boolean block) {
        this.easeMobUserIds = easeMobUserIds;
        this.easeMobGroupId = easeMobGroupId;
        blocked = block;
    }

    @Override
    public ParamMap buildParameter() {

        ParamMap params = new ParamMap();

        // toString on a String returns the same text, but it throws NullPointerException if the
        // ids are null. The group id on the next line is passed through even when null.
        params.put("ease_mob_user_ids", new ParamValue(easeMobUserIds.toString(), true));
        params.put("ease_mob_group_id", new ParamValue(easeMobGroupId, true));
        // The flag is sent as "true" or "false".
        params.put("blocked", new ParamValue("" + blocked, true));

        return params;

    }
}
