/*
 * Turns the JSON reply of the process-result call into a ProcessResultResponse. The top-level
 * "result" field decides which branch runs. The generic parameter R only serves the final cast.
 */
package com.sybelio.library.papercalculaterecognition.net;

import com.sybelio.network.core.BaseResponse;
import com.sybelio.network.core.ResponseParseException;
import com.sybelio.network.core.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessResultParser<R extends ProcessResultResponse> implements ResponseParser {
    private static final String SUCCESS_STATUS = "success";

    enum ResultKey {
        RES_RESULT_CODE("result"), RES_ERROR_ERROR_CODE("error_code"), RES_ERROR_MESSAGE("message");

        public String value;

        ResultKey(String value) {
            this.value = value;
        }
    }

    @SuppressWarnings("unchecked")
    public R parseResponse(String jsonBody) {
        JSONObject dataJson = null;
        try {
            dataJson = new JSONObject(jsonBody);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON gives null rather than a thrown ResponseParseException, so callers of
            // parse() must handle a null response.
            return null;
        }
        // optString returns "" when "result" is missing, so a missing field takes the non-success
        // branch instead of throwing.
        String statusCode = dataJson.optString(ResultKey.RES_RESULT_CODE.value);
        ProcessResultResponse result = new ProcessResultResponse();
        if (statusCode.equals(SUCCESS_STATUS)) {
            // On success the whole raw body is handed to parseRawData, which can return null, so
            // `result` may be null here.
            result = ProcessResultResponse.parseRawData(jsonBody);
        } else {
            result.setErrorCode(0);
        }
        // The unchecked cast holds because R is bounded by ProcessResultResponse.
        return (R) result;
    }

    @Override
    public BaseResponse parse(String jsonBody) throws ResponseParseException {
        return parseResponse(jsonBody);
    }

}
