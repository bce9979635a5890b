/*
 * Reads the optional result and message strings from a JSON response body.
 */
package com.sybelio.ai.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class ResultMessageResponse extends BaseApiResponse {
    private String result;
    private String message;

    /**
     * A body that fails to parse does not return null. It still yields a response with error code
     * 0, whose fields stay as parsed so far.
     */
    public static ResultMessageResponse parseRawData(String responseString) {
        if (!StringUtils.isValid(responseString)) {
            return null;
        }
        ResultMessageResponse response = new ResultMessageResponse();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // The has() checks keep a missing key as null rather than an empty string, so callers
            // can tell absent from empty.
            if (jsonObject.has("result")) {
                response.setResult(jsonObject.optString("result"));
            }
            if (jsonObject.has("message")) {
                response.setMessage(jsonObject.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        response.setErrorCode(0);
        return response;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
