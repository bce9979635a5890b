package com.sybelio.jzt.parenttab;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * Parameters of the bottom-tab list: the time of the previous request (the server counts the
 * news since then) and the position of the tab that asks ("" for all).
 */
public class ParentTabInfoRequest implements NetworkRequest {

    private final long lastRequestTime;
    private final String tabPosition;

    public ParentTabInfoRequest(long lastRequestTime, String tabPosition) {
        this.lastRequestTime = lastRequestTime;
        this.tabPosition = tabPosition;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        params.put("sid", new ParamMap.ParamValue(UserInfoManager.getInstance().getSid(), true));
        params.put("last_request_time", new ParamMap.ParamValue(String.valueOf(lastRequestTime), true));
        params.put("tab_position", new ParamMap.ParamValue(tabPosition == null ? "" : tabPosition, true));
        return params;
    }
}
