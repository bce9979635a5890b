/*
 * Sends the union id passed in at construction as the single parameter union_id. The value is
 * taken as given, not read from the login manager.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class UnionIdParameter implements NetworkRequest {

    private String unionId = "";

    public UnionIdParameter(String unionId) {
        this.unionId = unionId;
    }


    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("union_id", new ParamMap.ParamValue(unionId, true));
        return paramMap;
    }

}
