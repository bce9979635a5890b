/*
 * Carries the launch settings of one study entry: either a web page (its URL plus how to show it)
 * or an official account (its id and name). Gson's @SerializedName binds the snake_case JSON keys
 * full_screen, use_new_core, hide_title and init_params to camelCase fields. The remaining fields
 * keep their own names as keys, so renaming any of them changes which key they read.
 */
package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * How a study entry opens its page (URL, orientation, full screen, web core, title) or its official account.
 */
public class ParentMyStudyExtraInfo implements Serializable {
    private String url;
    private String name;
    private String orientation;
    @com.google.gson.annotations.SerializedName("full_screen")
    private boolean fullScreen;
    /**
     * Kept as a String although the neighbouring flags are booleans, so the value arrives as text
     * and stays null when the key is absent.
     */
    @com.google.gson.annotations.SerializedName("use_new_core")
    private String useNewCore;
    @com.google.gson.annotations.SerializedName("hide_title")
    private boolean hideTitle;
    /**
     * Held as one raw String. Any structure inside it is not parsed here and is left to the code
     * that reads it.
     */
    @com.google.gson.annotations.SerializedName("init_params")
    private String initParams;
    /**
     * These two fields are used when the entry opens an official account, and url is used when it
     * opens a page. Nothing here enforces that only one side is filled.
     */
    private String official_account_id;
    private String official_account_name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public String getUseNewCore() {
        return useNewCore;
    }

    public void setUseNewCore(String useNewCore) {
        this.useNewCore = useNewCore;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    public String getInitParams() {
        return initParams;
    }

    public void setInitParams(String initParams) {
        this.initParams = initParams;
    }

    public String getOfficial_account_id() {
        return official_account_id;
    }

    public void setOfficial_account_id(String official_account_id) {
        this.official_account_id = official_account_id;
    }

    public String getOfficial_account_name() {
        return official_account_name;
    }

    public void setOfficial_account_name(String official_account_name) {
        this.official_account_name = official_account_name;
    }
}
