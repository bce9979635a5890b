/*
 * Builds captcha check parameters that identify the caller by user id: user_id, the captcha answer
 * and its token, plus the device id under imei.
 */
package com.sybelio.jzt.api;

import com.sybelio.utils.DeviceInfo;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class CaptchaUserParameter implements NetworkRequest {

    private String userId = "";
    private String userCode = "";
    private String captchaCode = "";
    private String captchaToken = "";

    /**
     * Only the id, answer and token are taken here. The device id is read from DeviceInfo each
     * time the map is built, not kept in a field.
     */
    public CaptchaUserParameter(String userId, String captchaCode, String captchaToken) {
        this.userId = userId;
        this.captchaCode = captchaCode;
        this.captchaToken = captchaToken;
    }


    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("user_id", new ParamMap.ParamValue(userId, true));
        String imei = DeviceInfo.getInstance().getImei();
        paramMap.put("imei", new ParamMap.ParamValue(imei, true));
        paramMap.put("captchaCode", new ParamMap.ParamValue(captchaCode, true));
        paramMap.put("captchaToken", new ParamMap.ParamValue(captchaToken, true));
        return paramMap;
    }

}
