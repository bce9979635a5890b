/*
 * Sends a child's account and password under "account" and "password", the same keys and map shape
 * AddChildRequest builds, each as a ParamValue with the flag set to true.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** Checks a child's account and password while registering. */
public class ChildAccountRequest implements NetworkRequest {
    private String account = "";
    private String password = "";

    public ChildAccountRequest(String account, String password) {
        this.account = account;
        this.password = password;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("account", new ParamMap.ParamValue(account, true));
        paramMap.put("password", new ParamMap.ParamValue(password, true));
        return paramMap;
    }
}
