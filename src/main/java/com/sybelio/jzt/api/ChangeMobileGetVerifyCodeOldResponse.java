/*
 * Parses the raw JSON reply into a ChangeParentMobileResult held as result. It logs the body and
 * returns null when the body is empty; otherwise it sets error code 0, or ERROR_PARSE if Gson
 * throws.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.ChangeParentMobileResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ChangeMobileGetVerifyCodeOldResponse extends BaseApiResponse {
    private static Logger logger = new Logger("ChangeMobileGetVerifCodeOldApiResponseData");
    private ChangeParentMobileResult result;

    public static ChangeMobileGetVerifyCodeOldResponse parseRawData(String rawData) {
        ChangeMobileGetVerifyCodeOldResponse response = null;
        logger.info(rawData);
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        response = new ChangeMobileGetVerifyCodeOldResponse();
        try {
            response.setResult(JsonUtils.getGson().fromJson(rawData, ChangeParentMobileResult.class));
            response.setErrorCode(0);
        } catch (Exception e) {
            // The result stays null when parsing fails, so getResult returns null whenever the
            // error code is ERROR_PARSE.
            response.setErrorCode(ERROR_PARSE);
            e.printStackTrace();
        }
        return response;
    }

    public ChangeParentMobileResult getResult() {
        return result;
    }

    public void setResult(ChangeParentMobileResult result) {
        this.result = result;
    }
}
