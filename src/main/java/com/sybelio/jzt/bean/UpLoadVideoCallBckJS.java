package com.sybelio.jzt.bean;

/**
 * What the page hears after it asked for a video (takeVideoCallBack): status 2 uploaded, 3 failed
 * or cancelled, the message, and the uploaded video's url.
 */
public class UpLoadVideoCallBckJS {

    private int status;
    private String msg;
    private String url;

    public UpLoadVideoCallBckJS(int status, String msg, String url) {
        this.status = status;
        this.msg = msg;
        this.url = url;
    }
}
