package com.sybelio.jzt.bean;

import java.io.Serializable;

/** One study app of the "all study apps" list: its name, icon and the page it opens. */
public class AllStudyRecResult implements Serializable {
    private String app_key;
    private String name;
    private String icon_url;
    private String url;

    public String getApp_key() {
        return app_key;
    }

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getUrl() {
        return url;
    }
}
