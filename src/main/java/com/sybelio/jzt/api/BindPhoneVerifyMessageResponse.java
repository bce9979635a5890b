/*
 * Wraps the JSON reply of the bind-phone verify step as a MyInfoItem. It logs the body, returns
 * null for an empty body, and sets error code 0 or ERROR_PARSE depending on whether Gson succeeds.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class BindPhoneVerifyMessageResponse extends BaseApiResponse {
    private static Logger logger = new Logger("BindPhoneVerifyMessageApiResponseData");
    private MyInfoItem result;

    public static BindPhoneVerifyMessageResponse parseRawData(String rawData) {
        BindPhoneVerifyMessageResponse response = null;
        logger.info(rawData);
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        response = new BindPhoneVerifyMessageResponse();
        try {
            // If the body is the JSON literal null, Gson returns null here without throwing, so
            // the error code is still 0 while result is null.
            response.setResult(JsonUtils.getGson().fromJson(rawData, MyInfoItem.class));
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(ERROR_PARSE);
            e.printStackTrace();
        }
        return response;
    }

    public MyInfoItem getResult() {
        return result;
    }

    public void setResult(MyInfoItem result) {
        this.result = result;
    }
}
