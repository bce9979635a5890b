/*
 * Maps a raw JSON reply straight onto ParentStudyProgressMyTrainData with the shared Gson
 * instance. Empty input returns null. A successful parse sets error code 0. Any exception is
 * printed and recorded as ERROR_PARSE, and data stays null.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.main.ParentStudyProgressMyTrainData;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ParentStudyProgressMyTrainResponseData extends BaseApiResponse {
    private ParentStudyProgressMyTrainData data;

    /**
     * Callers must check for a null result before reading the error code, because empty input
     * produces no response object.
     */
    public static ParentStudyProgressMyTrainResponseData parseRawData(String responseString) {
        if (!StringUtils.isNotEmpty(responseString)) {
            return null;
        } else {
            ParentStudyProgressMyTrainResponseData response = new ParentStudyProgressMyTrainResponseData();
            try {
                response.setData(JsonUtils.getGson().fromJson(responseString, ParentStudyProgressMyTrainData.class));
                response.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                response.setErrorCode(ERROR_PARSE);
            }
            return response;
        }
    }

    public ParentStudyProgressMyTrainData getData() {
        return data;
    }

    public void setData(ParentStudyProgressMyTrainData data) {
        this.data = data;
    }
}
