/*
 * Request that always sends the current session id from UserInfoManager with unitId and bookId,
 * each as a ParamValue with the flag false.
 */
package com.sybelio.ai.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class AiUnitBookRequest implements NetworkRequest {
    private String unitId;
    private String bookId;

    public AiUnitBookRequest(String unitId, String bookId) {
        this.unitId = unitId;
        this.bookId = bookId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("sid", new ParamMap.ParamValue(UserInfoManager.getInstance().getSid(), false));
        // Unlike AiOptionalUnitBookRequest, both ids are added even when they are null or empty.
        paramMap.put("unitId", new ParamMap.ParamValue(unitId, false));
        paramMap.put("bookId", new ParamMap.ParamValue(bookId, false));
        return paramMap;
    }
}
