/*
 * Converts a raw JSON body into a ChangeMobileVerifyCodeResponse holding a VerifyMessageResult.
 * parseRawData logs the body, rejects empty input with null, and records 0 or ERROR_PARSE as the
 * error code.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.VerifyMessageResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ChangeMobileVerifyCodeResponse extends BaseApiResponse {
    private static Logger logger = new Logger("ChangeMobileGetVerifCodeOldApiResponseData");
    private VerifyMessageResult result;

    public static ChangeMobileVerifyCodeResponse parseRawData(String rawData) {
        ChangeMobileVerifyCodeResponse response = null;
        logger.info(rawData);
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        // CacheSupportApiListener depends on exactly this static parseRawData(String) name and
        // parameter type when replaying a cached body.
        response = new ChangeMobileVerifyCodeResponse();
        try {
            response.setResult(JsonUtils.getGson().fromJson(rawData, VerifyMessageResult.class));
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(ERROR_PARSE);
            e.printStackTrace();
        }
        return response;
    }

    public VerifyMessageResult getResult() {
        return result;
    }

    public void setResult(VerifyMessageResult result) {
        this.result = result;
    }
}
