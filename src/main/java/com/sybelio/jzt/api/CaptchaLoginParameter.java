/*
 * Turns a user code and a captcha answer with its token into request parameters, and adds the
 * device id from DeviceInfo under the key imei.
 */
package com.sybelio.jzt.api;

import com.sybelio.utils.DeviceInfo;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class CaptchaLoginParameter implements NetworkRequest {

    private String userCode = "";
    private String captchaCode = "";
    private String captchaToken = "";

    public CaptchaLoginParameter(String userCode, String captchaCode, String captchaToken) {
        this.userCode = userCode;
        this.captchaCode = captchaCode;
        this.captchaToken = captchaToken;
    }


    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("user_code", new ParamMap.ParamValue(userCode, true));
        // The device id is fetched on every build rather than stored. The captcha keys are
        // camelCase while the others are snake_case, and they are sent exactly as spelled here.
        String imei = DeviceInfo.getInstance().getImei();
        paramMap.put("imei", new ParamMap.ParamValue(imei, true));
        paramMap.put("captchaCode", new ParamMap.ParamValue(captchaCode, true));
        paramMap.put("captchaToken", new ParamMap.ParamValue(captchaToken, true));
        return paramMap;
    }

}
