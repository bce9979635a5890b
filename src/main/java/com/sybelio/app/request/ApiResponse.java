package com.sybelio.app.request;

import com.sybelio.network.api.BaseResponse;

/**
 * The answer of a signed generic request: the whole JSON body as result when the server answered
 * "success", else an empty result with the server's errorCode and message.
 */
public class ApiResponse extends BaseResponse {

    private String result = "";
    private String message;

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
