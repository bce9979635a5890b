package com.sybelio.network.api;

/**
 * A request that was answered: the parsed answer.
 */
public class SuccessResult {
    private final Object data;

    public SuccessResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
