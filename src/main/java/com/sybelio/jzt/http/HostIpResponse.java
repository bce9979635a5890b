package com.sybelio.jzt.http;

import com.sybelio.network.api.BaseResponse;

/**
 * A host resolver's answer: its raw JSON text ({"host":..,"ips":[..]}).
 */
public class HostIpResponse extends BaseResponse {
    private String content;

    public HostIpResponse(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
