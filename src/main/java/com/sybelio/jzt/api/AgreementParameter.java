/*
 * Builds the form parameters for an agreement request from the caller's mobile number,
 * verification code and agree choice, and adds the union id held by the shared third-party login
 * manager.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.kotlin.liveurl.ParentCommonThirdLoginManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class AgreementParameter implements NetworkRequest {

    private String mobile;
    private String verifyCode;
    private String token;

    private boolean agree;

    public AgreementParameter(String mobile, String verifyCode, String token, boolean agree) {
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.token = token;
        this.agree = agree;
    }

    @Override
    public ParamMap buildParameter() {

        ParamMap paramMap = new ParamMap();

        // The union id is read when the map is built, not at construction, so it reflects the
        // login manager's state at that moment.
        String unionId = ParentCommonThirdLoginManager.Companion.getInstance().getUnionId();
        paramMap.put("union_id", new ParamMap.ParamValue(unionId, true));
        paramMap.put("mobile", new ParamMap.ParamValue(mobile, true));
        paramMap.put("verify_code", new ParamMap.ParamValue(verifyCode, true));
        // The boolean is sent as text, so true gives agree_or_not=1 and false gives
        // agree_or_not=0.
        if (agree) {
            paramMap.put("agree_or_not", new ParamMap.ParamValue("1", true));
        } else {
            paramMap.put("agree_or_not", new ParamMap.ParamValue("0", true));
        }
        return paramMap;

    }


}
