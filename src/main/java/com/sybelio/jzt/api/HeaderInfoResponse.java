/*
 * Turns the reward-query answer body into a response object whose data getRewardInfo returns.
 * RequestManager routes HeaderInfoRequest here, calls parseRawData by reflection and then reads
 * the error code it set.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentRewardQueryInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * The whole body maps onto one ParentRewardQueryInfo. Empty input gives null; error code 0 after a parse, 2002
 * when Gson throws.
 */
public class HeaderInfoResponse extends BaseApiResponse {
    private ParentRewardQueryInfo data;

    public static HeaderInfoResponse parseRawData(String rawData) {
        // When StringUtils.isNotEmpty rejects the input, no response is built, and RequestManager
        // reports that null as failure 2002.
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        HeaderInfoResponse response = new HeaderInfoResponse();
        try {
            response.setData(JsonUtils.getGson().fromJson(rawData, ParentRewardQueryInfo.class));
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }

    /**
     * Null when Gson threw, because setData runs only after fromJson returns.
     */
    public ParentRewardQueryInfo getRewardInfo() {
        return data;
    }

    public void setData(ParentRewardQueryInfo data) {
        this.data = data;
    }
}
