/*
 * Builds registration parameters for setting a password. The user type, code, password,
 * verification code and nickname are all captured at construction. real_name and invitor_id are
 * always sent as empty strings.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class RegisterPwdParameter implements NetworkRequest {

    Logger logger = new Logger("RegisterPwdApiParameter");
    private String userCode = "";
    private int userType = 0;
    private String verifyCode = "";
    private String password = "";
    private String nickName = "";

    public RegisterPwdParameter(String code, int type, String veri, String pwd, String name) {
        userCode = code;
        userType = type;
        verifyCode = veri;
        password = pwd;
        nickName = name;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();// 部分接口无需添加sid
        // Converts the int user type to decimal text, so 1 is sent as "1".
        paramMap.put("user_type", new ParamMap.ParamValue(userType + "", true));
        paramMap.put("user_code", new ParamMap.ParamValue(userCode, true));
        paramMap.put("passwd", new ParamMap.ParamValue(password, true));
        paramMap.put("verify_code", new ParamMap.ParamValue(verifyCode, true));
        // Appending "" turns a null nickname into the text "null" instead of a null value.
        paramMap.put("nick_name", new ParamMap.ParamValue(nickName + "", true));
        paramMap.put("real_name", new ParamMap.ParamValue("", true));
        paramMap.put("invitor_id", new ParamMap.ParamValue("", true));
        return paramMap;
    }

}
