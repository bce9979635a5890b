/*
 * Builds the parameters that confirm a parent identity: the phone number, the SMS code sent to it
 * and the user id, under the keys mobile, verify_code and user_id.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** Confirms a parent identity with the SMS code sent to its phone. */
public class RoleConfirmRequest implements NetworkRequest {
    /**
     * The fields start empty, but the only constructor overwrites all three, so a null argument
     * goes into the ParamMap as null.
     */
    private String mobile = "";
    private String verifyCode = "";
    private String userId = "";

    public RoleConfirmRequest(String mobile, String verifyCode, String userId) {
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.userId = userId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("mobile", new ParamMap.ParamValue(mobile, true));
        paramMap.put("verify_code", new ParamMap.ParamValue(verifyCode, true));
        paramMap.put("user_id", new ParamMap.ParamValue(userId, true));
        return paramMap;
    }
}
