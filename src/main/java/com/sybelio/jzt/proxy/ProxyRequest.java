package com.sybelio.jzt.proxy;

/**
 * A page's requestProxy call: where and how to send, the form parameters (a JSON object), and the
 * page functions that hear the answer, with the id they get back.
 */
public class ProxyRequest {

    public String url;
    public String method;
    public String contentType;
    public String params;
    public String callbackId;
    public String successCallback;
    public String errorCallback;
}
