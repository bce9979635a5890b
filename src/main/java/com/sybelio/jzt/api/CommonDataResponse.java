/*
 * Wraps one ParentMainCommonData read from the body. parseRawData builds the response first and
 * fills data only when Gson returns.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.main.ParentMainCommonData;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * The whole body maps onto one ParentMainCommonData. Empty input gives null; error code 0 after a parse, 2002
 * when Gson throws.
 */
public class CommonDataResponse extends BaseApiResponse {
    private ParentMainCommonData data;

    public static CommonDataResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        // Created before parsing, so a failed parse still returns this object, with data null and
        // error code 2002. A JSON null body gives data null with error code 0.
        CommonDataResponse response = new CommonDataResponse();
        try {
            response.setData(JsonUtils.getGson().fromJson(rawData, ParentMainCommonData.class));
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }

    public ParentMainCommonData getData() {
        return data;
    }

    public void setData(ParentMainCommonData data) {
        this.data = data;
    }
}
