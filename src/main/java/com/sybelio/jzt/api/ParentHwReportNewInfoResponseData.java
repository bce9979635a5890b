/*
 * Wraps a ParentHwReportNewInfo parsed from raw response text. The static parseRawData fills the
 * bean through the shared Gson from JsonUtils and sets the inherited error code to report success
 * or a parse failure.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentHwReportNewInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ParentHwReportNewInfoResponseData extends BaseApiResponse {

    private ParentHwReportNewInfo data;

    public ParentHwReportNewInfoResponseData() {
    }

    /**
     * Input StringUtils reports as empty returns null. Otherwise the whole text is mapped onto the
     * bean. Success sets code 0, and any caught exception sets ERROR_PARSE and leaves data null.
     */
    public static ParentHwReportNewInfoResponseData parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        ParentHwReportNewInfoResponseData parentHwReportNewInfoResponseData = new ParentHwReportNewInfoResponseData();
        try {
            parentHwReportNewInfoResponseData.setData(JsonUtils.getGson().fromJson(rawData, ParentHwReportNewInfo.class));
            parentHwReportNewInfoResponseData.setErrorCode(0);
            return parentHwReportNewInfoResponseData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        parentHwReportNewInfoResponseData.setErrorCode(ERROR_PARSE);
        return parentHwReportNewInfoResponseData;
    }

    public ParentHwReportNewInfo getData() {
        return data;
    }

    public void setData(ParentHwReportNewInfo data) {
        this.data = data;
    }
}
