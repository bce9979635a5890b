/*
 * Mutable Serializable bean that holds the four pieces a share shows. Each field has its own
 * getter and setter and is null until set.
 */
package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * What a share shows: title, text, link and image.
 */
public class ShareInfo implements Serializable {

    private String share_title;
    private String share_content;
    private String share_url;
    /**
     * Nothing here checks that the title, text, link or image is present, so a share built from a
     * half-filled object carries nulls.
     */
    private String share_img;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }
}
