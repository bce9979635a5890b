package com.sybelio.skinlib.bean;

/**
 * The server's skin answer: the Android skin package's URL and its MD5 ("sgin").
 */
public class ParentSkinBean {

    private String result;
    private String skin_url_android;
    private String skin_sgin_android;

    public String getResult() {
        return result;
    }

    public String getSkin_url_android() {
        return skin_url_android;
    }

    public String getSkin_sgin_android() {
        return skin_sgin_android;
    }
}
