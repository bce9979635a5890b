/*
 * Collects login form parameters. The caller gives a mobile number, a verification code and a
 * login type, and buildParameter adds the device id and the open and union ids held by the
 * third-party login manager.
 */
package com.sybelio.jzt.api;

import com.sybelio.utils.DeviceInfo;
import com.sybelio.jzt.kotlin.liveurl.ParentCommonThirdLoginManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class LoginParameter implements NetworkRequest {

    /**
     * Values for loginType. The constructor does not check that it is one of them. The value is
     * sent as decimal text, so 2 becomes "2".
     */
    public static final int LOGIN_TYPE_CODE = 1;
    public static final int LOGIN_TYPE_PASSWORD = 2;

    private String mobile;
    private String verifyCode;
    private int loginType;

    public LoginParameter(String mobile, String verifyCode, int loginType) {
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.loginType = loginType;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        // Concatenating with "" turns the int into decimal text, so LOGIN_TYPE_PASSWORD sends
        // login_type=2. The device id goes out under uuid, and both third-party ids are read
        // afresh on each build.
        paramMap.put("login_type", new ParamMap.ParamValue(loginType + "", true));
        paramMap.put("mobile", new ParamMap.ParamValue(mobile, true));
        paramMap.put("verify_code", new ParamMap.ParamValue(verifyCode, true));
        String imei = DeviceInfo.getInstance().getImei();
        paramMap.put("uuid", new ParamMap.ParamValue(imei, true));
        String openId = ParentCommonThirdLoginManager.Companion.getInstance().getOpen_id();
        String unionId = ParentCommonThirdLoginManager.Companion.getInstance().getUnionId();
        paramMap.put("open_id", new ParamMap.ParamValue(openId, true));
        paramMap.put("union_id", new ParamMap.ParamValue(unionId, true));
        return paramMap;
    }
}
