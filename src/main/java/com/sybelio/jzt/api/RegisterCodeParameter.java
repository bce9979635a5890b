/*
 * Builds the parameters for requesting a registration code: the user code, the user type as
 * decimal text, and the device IMEI. The IMEI is read from DeviceInfo once, when the object is
 * created.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class RegisterCodeParameter implements NetworkRequest {

    Logger logger = new Logger("RegisterCodeApiParameter");
    private String userCode = "";
    private int userType = 0;
    private String imei = "";

    public RegisterCodeParameter(String code, int type) {
        userCode = code;
        userType = type;
        imei = DeviceInfo.getInstance().getImei();
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();// 部分接口无需添加sid
        paramMap.put("user_code", new ParamMap.ParamValue(userCode, true));
        // Converts the int to text, so type 2 is sent as "2".
        paramMap.put("user_type", new ParamMap.ParamValue(userType + "", true));
        paramMap.put("imei", new ParamMap.ParamValue(imei, true));
        paramMap.put("imei", new ParamMap.ParamValue(imei, true));
        return paramMap;
    }

}
