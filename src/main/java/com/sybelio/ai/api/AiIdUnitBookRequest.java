/*
 * Request that sends id, unitId and bookId, each as a ParamValue with the flag false.
 */
package com.sybelio.ai.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class AiIdUnitBookRequest implements NetworkRequest {

    private String id;//id

    private String unitId;

    private String bookId;

    public AiIdUnitBookRequest(String id, String unitId, String bookId) {
        this.id = id;

        this.unitId = unitId;
        this.bookId = bookId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        // All three keys are always added, even when a value is null or empty, unlike
        // AiOptionalUnitBookRequest, which omits empty ids.
        paramMap.put("id", new ParamMap.ParamValue(id, false));
        paramMap.put("unitId", new ParamMap.ParamValue(unitId, false));
        paramMap.put("bookId", new ParamMap.ParamValue(bookId, false));

        return paramMap;
    }
}
