/*
 * Builds a response for the change-mobile verify-code check from its raw JSON, holding a
 * VerifyMessageResult. The body is logged and empty input returns null. The error code is 0 after
 * a clean parse or ERROR_PARSE after an exception.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.VerifyMessageResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ChangeMobileCheckVerifyCodeResponse extends BaseApiResponse {
    private static Logger logger = new Logger("ChangeMobileCheckVerifCodeApiResponseData");
    private VerifyMessageResult result;

    /**
     * Callers reach this either directly or through CacheSupportApiListener, which calls it by
     * reflection with a cached body.
     */
    public static ChangeMobileCheckVerifyCodeResponse parseRawData(String rawData) {
        ChangeMobileCheckVerifyCodeResponse response = null;
        logger.info(rawData);
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        response = new ChangeMobileCheckVerifyCodeResponse();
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
