package com.sybelio.network.api;

/**
 * A request that failed: the error code and message.
 */
public class ErrorResult {
    private final int errorCode;
    private final String message;

    public ErrorResult(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
