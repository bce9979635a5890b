/*
 * Wraps one page of the class practice feed: parseRawData maps the body onto a HomeworkTrendsInfo
 * with JsonUtils' Gson and sets error code 0, or ERROR_PARSE when parsing throws.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.HomeworkTrendsInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/** A page of the class practice feed. Null for empty input; error code 2002 when unreadable. */
public class TrendsResponse extends BaseApiResponse {
    /**
     * Left null when parsing fails, while the response itself is still returned, so check the
     * error code before getTrendsInfo.
     */
    private HomeworkTrendsInfo trendsInfo;

    public HomeworkTrendsInfo getTrendsInfo() {
        return trendsInfo;
    }

    public static TrendsResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        TrendsResponse response = new TrendsResponse();
        try {
            response.trendsInfo = JsonUtils.getGson().fromJson(rawData, HomeworkTrendsInfo.class);
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }
}
