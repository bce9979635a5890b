/*
 * Carries a union id, an open id and a mobile number from the caller into three form parameters,
 * union_id, open_id and mobile, without reading the third-party login manager.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class UnionOpenMobileParameter implements NetworkRequest {

    private String unionId = "";
    private String openId = "";
    private String mobile = "";

    /**
     * The arguments replace the "" defaults, so a null argument is stored and sent as null.
     */
    public UnionOpenMobileParameter(String unionId, String openId, String mobile) {
        this.unionId = unionId;
        this.openId = openId;
        this.mobile = mobile;
    }


    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("union_id", new ParamMap.ParamValue(unionId, true));
        paramMap.put("open_id", new ParamMap.ParamValue(openId, true));
        paramMap.put("mobile", new ParamMap.ParamValue(mobile, true));
        return paramMap;
    }

}
