/*
 * Turns the raw answer of a password reset into a ResetPwdResponse: null or empty text gives null,
 * otherwise Gson reads the body into a ResetUserPwdMessageResult and the error code is set to 0,
 * or to ERROR_PARSE when parsing throws.
 */
package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.sybelio.jzt.bean.ResetUserPwdMessageResult;

/** Answer of a password reset (the parent's or a child's): its result. */
public class ResetPwdResponse extends BaseApiResponse {
    private ResetUserPwdMessageResult resetResult;

    public static ResetPwdResponse parseRawData(String rawData) {
        if (rawData == null || rawData.isEmpty()) {
            return null;
        }
        ResetPwdResponse response = new ResetPwdResponse();
        // A failed parse still returns a response with resetResult left null, so callers check the
        // error code before reading it.
        try {
            response.resetResult = new Gson().fromJson(rawData, ResetUserPwdMessageResult.class);
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }

    public ResetUserPwdMessageResult getResetResult() {
        return resetResult;
    }
}
