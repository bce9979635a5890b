package com.sybelio.jzt.customerservice;

import com.sybelio.network.api.BaseResponse;
import com.sybelio.network.api.ResponseParseException;
import com.sybelio.network.api.ResponseParser;

import org.json.JSONObject;

/**
 * Reads the answer to a customer-service rating: error code 0 when the server took it, else its
 * errorCode and message.
 */
public class EvaluateResponse implements ResponseParser<BaseResponse> {

    @Override
    public BaseResponse parse(String responseText) throws ResponseParseException {
        BaseResponse response = new BaseResponse();
        response.setRawData(responseText);
        try {
            JSONObject json = new JSONObject(responseText);
            if (!"success".equals(json.optString("result"))) {
                response.setErrorCode(json.optInt("errorCode", 2002));
                response.setErrorMessage(json.optString("message", null));
            }
        } catch (Exception e) {
            throw new ResponseParseException(e.getMessage());
        }
        return response;
    }
}
