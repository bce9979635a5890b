/*
 * Builds parameters for a user-code request: the device IMEI from DeviceInfo plus the user code
 * and user type passed to the constructor.
 */
package com.sybelio.jzt.api;

import com.sybelio.utils.DeviceInfo;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class UserCodeParameter implements NetworkRequest {

    private String userCode;
    private int userType;

    public UserCodeParameter(String userCode, int userType) {
        this.userCode = userCode;
        this.userType = userType;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        String imei = DeviceInfo.getInstance().getImei();
        params.put("imei", new ParamMap.ParamValue(imei, true));
        params.put("user_code", new ParamMap.ParamValue(userCode, true));
        // The int type is sent as text, so a userType of 2 becomes the string "2".
        params.put("user_type", new ParamMap.ParamValue(String.valueOf(userType), true));
        return params;
    }
}
