package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * One ad of an ad strip: its image and the page it opens.
 */
public class ParentAdItemInfo implements Serializable {

    private String ad_img;
    private String ad_url;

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
}
