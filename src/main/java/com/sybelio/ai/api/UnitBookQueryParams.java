/*
 * Builds the same unitId and bookId parameter pair as UnitBookParams, with the flag false on both.
 */
package com.sybelio.ai.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class UnitBookQueryParams implements NetworkRequest {
    private String unitId;
    private String bookId;


    /**
     * Takes unitId first and bookId second.
     */
    public UnitBookQueryParams(String unitId, String bookId) {
        this.unitId = unitId;
        this.bookId = bookId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap param = new ParamMap();
        param.put("unitId", new ParamMap.ParamValue(unitId, false));
        param.put("bookId", new ParamMap.ParamValue(bookId, false));
        return param;
    }
}
