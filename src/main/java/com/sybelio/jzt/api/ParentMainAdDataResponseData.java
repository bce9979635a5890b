/*
 * Wraps a ParentMainAdData parsed from a raw response. parseRawData hands the full text to the
 * shared Gson and records success or failure in the inherited error code.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.main.ParentMainAdData;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ParentMainAdDataResponseData extends BaseApiResponse {

    private ParentMainAdData data;

    public ParentMainAdDataResponseData() {
    }

    /**
     * Returns null for input StringUtils reports as empty. Any exception during mapping is caught
     * and gives ERROR_PARSE with data left null, and a clean parse gives code 0.
     */
    public static ParentMainAdDataResponseData parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        ParentMainAdDataResponseData parentMainAdDataResponseData = new ParentMainAdDataResponseData();
        try {
            parentMainAdDataResponseData.setData(JsonUtils.getGson().fromJson(rawData, ParentMainAdData.class));
            parentMainAdDataResponseData.setErrorCode(0);
            return parentMainAdDataResponseData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        parentMainAdDataResponseData.setErrorCode(ERROR_PARSE);
        return parentMainAdDataResponseData;
    }

    public ParentMainAdData getData() {
        return data;
    }

    public void setData(ParentMainAdData data) {
        this.data = data;
    }
}
