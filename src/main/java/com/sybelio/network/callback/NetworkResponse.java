package com.sybelio.network.callback;

/** A request's answer, parsed into its response object. */
public class NetworkResponse {
    private final Object data;

    public NetworkResponse(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
