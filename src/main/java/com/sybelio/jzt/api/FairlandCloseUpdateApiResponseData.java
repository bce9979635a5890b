/*
 * Parses the response to the setting toggle request. Gson decodes the raw JSON into a
 * ChangeParentMobileResult, and the error code on BaseApiResponse reports whether the decode
 * succeeded.
 */
package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.ChangeParentMobileResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class FairlandCloseUpdateApiResponseData extends BaseApiResponse {
    private static Logger logger = new Logger("FairlandCloseUpdateApiResponseData");
    private ChangeParentMobileResult result;

    /**
     * Null when rawData is empty. Otherwise a new object whose error code is 0 with a filled
     * result, or ERROR_PARSE with result left null if any exception escapes decoding.
     */
    public static FairlandCloseUpdateApiResponseData parseRawData(String rawData) {
        FairlandCloseUpdateApiResponseData data = null;

        // Every payload is logged, including empty ones, since this runs before the check.
        logger.e(rawData);
        if (StringUtils.isNotEmpty(rawData)) {
            data = new FairlandCloseUpdateApiResponseData();
            try {
                // 使用json解析
                Gson gson = JsonUtils.getGson();
                ChangeParentMobileResult result = gson.fromJson(rawData, ChangeParentMobileResult.class);
                data.setResult(result);

                // Only reached when decoding and storing the result both finished.
                data.setErrorCode(0);
            } catch (Exception e) {
                data.setErrorCode(ERROR_PARSE);// 2002 异常
                e.printStackTrace();
            }
        }
        return data;
    }

    public ChangeParentMobileResult getResult() {
        return result;
    }

    public void setResult(ChangeParentMobileResult result) {
        this.result = result;
    }
}
