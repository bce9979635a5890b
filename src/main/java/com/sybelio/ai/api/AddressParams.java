/*
 * Sends a delivery address as four form parameters: the recipient's name, phone and address, plus
 * usercode.
 */
package com.sybelio.ai.api;

import com.sybelio.ai.router.AiConstants;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class AddressParams implements NetworkRequest {
    private String recipientName;
    private String recipientTel;
    private String recipientAddr;

    public AddressParams(String recipientName,String recipientTel,String recipientAddr) {
        this.recipientName=recipientName;
        this.recipientTel=recipientTel;
        this.recipientAddr=recipientAddr;

    }
    @Override
    public ParamMap buildParameter() {
        ParamMap param = new ParamMap();
        // The value is read from AiConstants.userCacheKey when the request is built, not when it
        // is constructed, so it reflects the key current at send time.
        String usercode = AiConstants.userCacheKey;
        param.put("recipientName", new ParamMap.ParamValue(recipientName));
        param.put("recipientTel", new ParamMap.ParamValue(recipientTel));
        param.put("recipientAddr", new ParamMap.ParamValue(recipientAddr));
        param.put("usercode", new ParamMap.ParamValue(usercode));
        return param;
    }
}
