package com.sybelio.error;

/**
 * Why a resource could not be had: the HTTP status (or -1 when no answer came) and a message.
 */
public class DownloadError extends Exception {

    private final int errorCode;

    public DownloadError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatusCode() {
        return errorCode;
    }

    public int getCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getStatusMessage() {
        return getMessage();
    }
}
