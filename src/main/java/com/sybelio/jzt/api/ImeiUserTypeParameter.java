/*
 * Builds request parameters that identify this device by its IMEI, read from DeviceInfo each time,
 * together with a fixed user_type.
 */
package com.sybelio.jzt.api;

import com.sybelio.utils.DeviceInfo;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class ImeiUserTypeParameter implements NetworkRequest {

    public ImeiUserTypeParameter() {
        
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        String imei = DeviceInfo.getInstance().getImei();
        params.put("imei", new ParamMap.ParamValue(imei, true));
        // The user type is hard-wired to 2 here, unlike UserCodeParameter, where the caller
        // supplies it.
        params.put("user_type", new ParamMap.ParamValue(String.valueOf(2), true));
        return params;
    }
}
