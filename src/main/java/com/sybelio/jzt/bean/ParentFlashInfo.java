package com.sybelio.jzt.bean;

/**
 * The splash ad ("imgInfo" of /client/loadwelcomeimg.api, cached in the pref flash_link_info):
 * image, link, the [startTime, endTime] window in epoch millis, how long it shows and whether it
 * needs a logged-in user.
 */
public class ParentFlashInfo {
    private int id;
    private String slotId;
    private String acode;
    private String imgUrl;
    private String linkUrl;
    private long startTime;
    private long endTime;
    private double showSeconds;
    private boolean needLogin;
    private boolean showLogo;

    public int getId() {
        return id;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getAcode() {
        return acode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getShowSeconds() {
        return showSeconds;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isShowLogo() {
        return showLogo;
    }
}
