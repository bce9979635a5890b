/*
 * Turns a user id and a group id into the parameters "ease_mob_user_id" and "ease_mob_group_id".
 * Its output matches EaseMobGroupMemberRequest key for key, and neither value is converted before
 * it reaches ParamValue.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class EaseMobGroupUserRequest implements NetworkRequest {

    private String easeMobUserId;
    private String easeMobGroupId;

    public EaseMobGroupUserRequest(String easeMobUserId, String easeMobGroupId) {
        this.easeMobUserId = easeMobUserId;
        this.easeMobGroupId = easeMobGroupId;
    }

    @Override
    public ParamMap buildParameter() {

        ParamMap params = new ParamMap();

        params.put("ease_mob_user_id", new ParamValue(easeMobUserId, true));
        params.put("ease_mob_group_id", new ParamValue(easeMobGroupId, true));

        return params;

    }
}
