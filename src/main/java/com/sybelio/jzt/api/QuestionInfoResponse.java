/*
 * Turns the class-question answer body into a response holding one ParentGrowQuestionInfo.
 * RequestManager routes QuestionInfoRequest here and calls parseRawData by reflection.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentGrowQuestionInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * The whole body maps onto one ParentGrowQuestionInfo. Empty input gives null; error code 0 after a parse, 2002
 * when Gson throws.
 */
public class QuestionInfoResponse extends BaseApiResponse {
    private ParentGrowQuestionInfo data;

    public static QuestionInfoResponse parseRawData(String rawData) {
        // When StringUtils.isNotEmpty rejects the input, no response is built, and RequestManager
        // reports that null as failure 2002.
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        QuestionInfoResponse response = new QuestionInfoResponse();
        try {
            response.setData(JsonUtils.getGson().fromJson(rawData, ParentGrowQuestionInfo.class));
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }

    /**
     * Null after a failed parse, because setData runs only when fromJson returns.
     */
    public ParentGrowQuestionInfo getData() {
        return data;
    }

    public void setData(ParentGrowQuestionInfo data) {
        this.data = data;
    }
}
