/*
 * Sends the on or off choice together with the selected child's sid for the pay-permission call.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** Switches the selected child's permission to pay on or off. */
public class PayLimitRequest implements NetworkRequest {
    private boolean allow;

    public PayLimitRequest(boolean allow) {
        this.allow = allow;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        // String.valueOf gives "true" or "false".
        paramMap.put("allow", new ParamMap.ParamValue(String.valueOf(allow), true));
        // The sid is read when buildParameter runs, which RequestManager does on the caller's
        // thread at the moment the request is made.
        paramMap.put("sid", new ParamMap.ParamValue(UserInfoManager.getInstance().getSid(), true));
        return paramMap;
    }
}
