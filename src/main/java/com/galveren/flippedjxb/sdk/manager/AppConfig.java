package com.galveren.flippedjxb.sdk.manager;

import com.galveren.flippedjxb.sdk.Help.CacheHelp;

/** The SDK's cached values (e.g. "appDeadLine", kept by the login): null when not cached or expired. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        return CacheHelp.getmAcache().getAsString(key);
    }
}
