package com.galveren.flippedjxb.sdk.manager;

import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.download.UserManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The reader's session: the SDK's user and app (from UserManager and SdkConfig), a map of shared
 * reader state ("speech" = the SpeechConfig, "speechResourceIsDownload"), the screen size, and
 * the name under which the download engine records a book's base files.
 */
public class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    private final Map<String, Object> cacheMap = new HashMap<>();
    private String screenInfo;

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getCacheMap() {
        return cacheMap;
    }

    public void setScreenInfo(String screenInfo) {
        this.screenInfo = screenInfo;
    }

    public String getPhoneNum() {
        return UserManager.getUser().getPhoneNum();
    }

    public String getAppId() {
        return SdkConfig.getInstance().getAppId();
    }

    /** The user as JSON, as BookDownloadState.parse reads it. */
    public String getUserInfo() {
        return new Gson().toJson(UserManager.getUser());
    }

    /** The base module of every book and its file type, as the engine names its record ("META#book"). */
    public String getVersion() {
        return SdkConfig.getInstance().getAppKey() + "#" + FileType.BOOK.value();
    }

    public String getDownloadSuffix() {
        return getVersion();
    }

    /** The date the app's licence ends, as the login cached it; "" without one. */
    public String getLostDate() {
        String date = AppConfig.getInstance().getValue("appDeadLine");
        return date == null ? "" : date;
    }

    public String getQuestionUrl() {
        return SdkConfig.getInstance().getQuestionUrl();
    }

    public String getAboutUrl() {
        return SdkConfig.getInstance().getAboutUsUrl();
    }
}
