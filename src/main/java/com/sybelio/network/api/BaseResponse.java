package com.sybelio.network.api;

/**
 * A parsed server answer: its error code (0 = parsed), the server's message and the raw body.
 */
public class BaseResponse {
    private int errorCode;
    private String message;
    private String rawData;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
