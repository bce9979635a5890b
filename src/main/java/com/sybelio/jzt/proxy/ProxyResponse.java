package com.sybelio.jzt.proxy;

import com.sybelio.network.api.BaseResponse;

/**
 * The answer of a proxied request: the body as the server sent it.
 */
public class ProxyResponse extends BaseResponse {

    private final String data;

    public ProxyResponse(String data) {
        this.data = data;
        setRawData(data);
    }

    public String getData() {
        return data;
    }
}
