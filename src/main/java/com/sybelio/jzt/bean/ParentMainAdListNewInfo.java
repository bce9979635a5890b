package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * One card of the home tab's new ad list: its tag, title, subtitle, picture and page.
 */
public class ParentMainAdListNewInfo implements Serializable {
    private int id;
    private String tag;
    private String title;
    private String sub_title;
    private String img;
    private String url;

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
