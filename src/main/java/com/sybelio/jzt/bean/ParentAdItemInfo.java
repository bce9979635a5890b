/*
 * Holds one ad's id, image, target URL and title, all strings stored as given.
 */
package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * One banner ad of an ad slot.
 */
public class ParentAdItemInfo implements Serializable {
    /**
     * Any field that was never set reads as null, so an ad may lack an image, a URL or a title.
     */
    private String ad_id;
    private String ad_img;
    private String ad_url;
    private String ad_title;

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_img() {
        return ad_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }
}
