/*
 * Turns the raw reply text into a SourceResponse based on its "result" field. A "success" reply is
 * parsed for its data. A numeric result is kept as a result code along with the "message" text.
 * Anything else is marked with error code 2002.
 */
package com.sybelio.library.handwrite.source;

import com.sybelio.network.api.BaseResponse;
import com.sybelio.network.api.ResponseParseException;
import com.sybelio.network.api.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SourceResponseParser<R extends SourceResponse> implements ResponseParser {

    private static final String SUCCESS_VALUE = "success";

    /**
     * JSON key names read from the reply's top level.
     */
    enum ResponseKey {
        RES_RESULT_CODE("result"), RES_ERROR_ERROR_CODE("error_code"), RES_ERROR_MESSAGE("message");

        public String key;

        ResponseKey(String _key){
            this.key = _key;
        }
    }

    @Override
    public BaseResponse parse(String response) throws ResponseParseException {
        return parseResponse(response);
    }

    /**
     * For example, result "success" goes through SourceResponse.parseRawData; result "500" gives
     * error code 0, result code 500 and the "message" text; a missing result reads as "" and fails
     * number parsing, giving error code 2002. Text that is not JSON returns null.
     */
    public final R parseResponse(String response) throws ResponseParseException {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // optString returns "" for a missing key, so the equals call below never sees null.
        String resultCode = jsonObject.optString(ResponseKey.RES_RESULT_CODE.key);
        SourceResponse sourceResponse = new SourceResponse();
        if (resultCode.equals(SUCCESS_VALUE)) {
           // The whole reply string is parsed again here to read the "data" object.
           sourceResponse = SourceResponse.parseRawData(response);
        } else {
            int errorCode;
            try {
                errorCode = Integer.valueOf(resultCode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                sourceResponse.setErrorCode(2002);
                return (R) sourceResponse;
            }
            // Error code 0 marks the reply as parsed; the server's own failure is carried in the
            // result code instead.
            sourceResponse.setErrorCode(0);
            sourceResponse.setResultCode(errorCode);
            sourceResponse.setErrorMessage(jsonObject.optString(ResponseKey.RES_ERROR_MESSAGE.key));
        }
        return (R) sourceResponse;
    }

}
