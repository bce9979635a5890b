package com.sybelio.network.callback;

/** The outcome of a request that answers nothing to show: success, or the error's code and message. */
public class NetworkResult {
    public final boolean success;
    public final int code;
    public final String message;

    public NetworkResult(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }
}
