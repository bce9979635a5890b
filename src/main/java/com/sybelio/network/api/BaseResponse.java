package com.sybelio.network.api;

/**
 * A parsed server answer: its error code (0 = parsed), the server's message and the raw body.
 */
public class BaseResponse {
    private int errorCode;
    private String errorMessage;
    private String rawData;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
