/*
 * Holds a ParentHomeworkDynInfo.ParentHwResultInfo built from raw response text. parseRawData runs
 * the whole text through the shared Gson and stores the outcome in the error code from
 * BaseApiResponse.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentHomeworkDynInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ParentHwResultResponseData extends BaseApiResponse {

    private ParentHomeworkDynInfo.ParentHwResultInfo data;

    public ParentHwResultResponseData() {
    }

    /**
     * Empty input, as StringUtils reports it, yields null rather than a response object. A Gson
     * failure is caught, data stays unset and the code becomes ERROR_PARSE; otherwise the code is
     * 0.
     */
    public static ParentHwResultResponseData parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        ParentHwResultResponseData parentHwResultResponseData = new ParentHwResultResponseData();
        try {
            parentHwResultResponseData.setData(JsonUtils.getGson().fromJson(rawData, ParentHomeworkDynInfo.ParentHwResultInfo.class));
            parentHwResultResponseData.setErrorCode(0);
            return parentHwResultResponseData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        parentHwResultResponseData.setErrorCode(ERROR_PARSE);
        return parentHwResultResponseData;
    }

    public ParentHomeworkDynInfo.ParentHwResultInfo getData() {
        return data;
    }

    public void setData(ParentHomeworkDynInfo.ParentHwResultInfo data) {
        this.data = data;
    }
}
