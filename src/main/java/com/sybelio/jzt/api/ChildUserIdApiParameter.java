/*
 * Sends one sid field whose value is read at build time from the shared_preferences_set preference
 * file under shared_preferences_select_child_user_id. When nothing is stored there, the value
 * falls back to an empty string.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;
import com.sybelio.utils.PreferenceUtils;

public class ChildUserIdApiParameter implements NetworkRequest {
    @Override
    public ParamMap buildParameter() {

        ParamMap params = new ParamMap();
        String sid = PreferenceUtils.getString(
                "shared_preferences_set",
                "shared_preferences_select_child_user_id", "");
        params.put("sid", new ParamValue(sid, true));
        return params;
    }
}
