package com.sybelio.jzt.bean;

/**
 * One uploaded picture handed to the page: its error (empty when it was uploaded), url and
 * thumbnail url.
 */
public class PrimaryJSPicture {

    private String error;
    private String url;
    private String thumbUrl;

    public PrimaryJSPicture(String error, String url, String thumbUrl) {
        this.error = error;
        this.url = url;
        this.thumbUrl = thumbUrl;
    }
}
