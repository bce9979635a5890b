/*
 * Turns the raw answer of a login-code request into a SendCodeResponse: null or empty text gives
 * null, otherwise Gson reads the body into a VerifyMessageResult and the error code is set to 0,
 * or to ERROR_PARSE on an exception.
 */
package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.sybelio.jzt.bean.VerifyMessageResult;

/** Answer of an SMS-code request: its result ("success" when the code was sent). */
public class SendCodeResponse extends BaseApiResponse {
    private VerifyMessageResult verifyResult;

    public static SendCodeResponse parseRawData(String rawData) {
        if (rawData == null || rawData.isEmpty()) {
            return null;
        }
        // When parsing fails the response is still returned with verifyResult null, so the error
        // code must be checked first.
        SendCodeResponse response = new SendCodeResponse();
        try {
            response.verifyResult = new Gson().fromJson(rawData, VerifyMessageResult.class);
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }

    public VerifyMessageResult getVerifyResult() {
        return verifyResult;
    }
}
