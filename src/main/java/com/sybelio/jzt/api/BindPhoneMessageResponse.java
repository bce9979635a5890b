/*
 * Parses the bind-phone-message reply body into a BindPhoneMessageResult. The body is logged
 * first, an empty body yields null, and a Gson failure leaves result null with error code 2002.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.BindPhoneMessageResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class BindPhoneMessageResponse extends BaseApiResponse {
    private static Logger logger = new Logger("BindPhoneMessageApiResponseData");
    private BindPhoneMessageResult result;

    public static BindPhoneMessageResponse parseRawData(String rawData) {
        BindPhoneMessageResponse response = null;
        logger.info(rawData);
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        response = new BindPhoneMessageResponse();
        try {
            response.setResult(JsonUtils.getGson().fromJson(rawData, BindPhoneMessageResult.class));
            response.setErrorCode(0);
        } catch (Exception e) {
            // Failure is flagged with the literal 2002, and the partly built response is still
            // returned so callers can read that code.
            response.setErrorCode(2002);
            e.printStackTrace();
        }
        return response;
    }

    public BindPhoneMessageResult getResult() {
        return result;
    }

    public void setResult(BindPhoneMessageResult result) {
        this.result = result;
    }
}
