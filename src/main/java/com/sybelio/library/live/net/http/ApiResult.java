package com.sybelio.library.live.net.http;

/**
 * A failed request: the code ("-100" for a network failure) and the message.
 */
public class ApiResult extends Exception {
    public final String code;

    public ApiResult(String code, String message) {
        super(message);
        this.code = code;
    }
}
