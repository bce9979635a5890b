/*
 * Wraps a ParentMainClazzListData parsed from raw response text. parseRawData maps the whole text
 * onto the bean with the shared Gson and stores the result in the error code inherited from
 * BaseApiResponse.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.main.ParentMainClazzListData;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ParentMainClazzListResponseData extends BaseApiResponse {

    private ParentMainClazzListData data;

    public ParentMainClazzListResponseData() {
    }

    /**
     * Input StringUtils reports as empty gives null. Any exception from Gson is caught and gives
     * error code 2002 with data left unset. A successful mapping gives code 0.
     */
    public static ParentMainClazzListResponseData parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        ParentMainClazzListResponseData parentMainClazzListResponseData = new ParentMainClazzListResponseData();
        try {
            parentMainClazzListResponseData.setData(JsonUtils.getGson().fromJson(rawData, ParentMainClazzListData.class));
            parentMainClazzListResponseData.setErrorCode(0);
            return parentMainClazzListResponseData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        parentMainClazzListResponseData.setErrorCode(2002);
        return parentMainClazzListResponseData;
    }

    public ParentMainClazzListData getData() {
        return data;
    }

    public void setData(ParentMainClazzListData data) {
        this.data = data;
    }
}
