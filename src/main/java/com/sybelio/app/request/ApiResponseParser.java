/*
 * Turns a response body into an ApiResponse, keeping the raw text whether the call succeeded or
 * not.
 */
package com.sybelio.app.request;

import com.sybelio.network.api.ResponseParseException;
import com.sybelio.network.api.ResponseParser;

import org.json.JSONObject;

/**
 * Reads the back end's envelope {"result":"success"|"error", "errorCode", "message", ...}.
 */
public class ApiResponseParser implements ResponseParser<ApiResponse> {

    @Override
    public ApiResponse parse(String responseText) throws ResponseParseException {
        JSONObject json;
        try {
            json = new JSONObject(responseText);
        } catch (Exception e) {
            // Text that is not a JSON object fails the parse, carrying the JSON error's message.
            throw new ResponseParseException(e.getMessage());
        }
        ApiResponse response = new ApiResponse();
        response.setRawData(responseText);
        // A missing result counts as an error: {"result":"error"} gives error code 2002, a null
        // message and the empty default result.
        if ("success".equals(json.optString("result"))) {
            response.setResult(responseText);
        } else {
            response.setErrorCode(json.optInt("errorCode", 2002));
            response.setMessage(json.optString("message", null));
        }
        return response;
    }
}
