/*
 * Wraps one group id and emits it as the single parameter "ease_mob_group_id". A null id is passed
 * to ParamValue unchanged rather than converted to text.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class EaseMobGroupRequest implements NetworkRequest {

    private String easeMobGroupId;

    public EaseMobGroupRequest(String easeMobGroupId) {
        this.easeMobGroupId = easeMobGroupId;
    }

    @Override
    public ParamMap buildParameter() {

        ParamMap params = new ParamMap();

        params.put("ease_mob_group_id", new ParamValue(easeMobGroupId, true));

        return params;

    }
}
