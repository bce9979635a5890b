package com.sybelio.jzt.bean;

/**
 * One uploaded voice handed to the page: its error (empty when it was uploaded), url and length.
 */
public class PrimaryJSVoice {

    private String error;
    private String url;
    private long time;

    public PrimaryJSVoice(String error, String url, long time) {
        this.error = error;
        this.url = url;
        this.time = time;
    }
}
