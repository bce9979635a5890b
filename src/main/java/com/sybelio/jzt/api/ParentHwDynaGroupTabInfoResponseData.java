/*
 * Wraps a ParentHwDynaGroupTabInfoData parsed from a raw response. parseRawData maps the whole raw
 * JSON text onto the bean with the shared Gson and records the outcome in the error code inherited
 * from BaseApiResponse.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentHwDynaGroupTabInfoData;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ParentHwDynaGroupTabInfoResponseData extends BaseApiResponse {

    private ParentHwDynaGroupTabInfoData data;

    public ParentHwDynaGroupTabInfoResponseData() {
    }

    /**
     * Input that StringUtils reports as empty gives null, not an error response. Any exception
     * from Gson is caught and gives error code 2002 with data left unset. Success gives code 0.
     */
    public static ParentHwDynaGroupTabInfoResponseData parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        ParentHwDynaGroupTabInfoResponseData parentHwDynaGroupTabInfoResponseData = new ParentHwDynaGroupTabInfoResponseData();
        try {
            parentHwDynaGroupTabInfoResponseData.setData(JsonUtils.getGson().fromJson(rawData, ParentHwDynaGroupTabInfoData.class));
            parentHwDynaGroupTabInfoResponseData.setErrorCode(0);
            return parentHwDynaGroupTabInfoResponseData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        parentHwDynaGroupTabInfoResponseData.setErrorCode(2002);
        return parentHwDynaGroupTabInfoResponseData;
    }

    public ParentHwDynaGroupTabInfoData getData() {
        return data;
    }

    public void setData(ParentHwDynaGroupTabInfoData data) {
        this.data = data;
    }
}
