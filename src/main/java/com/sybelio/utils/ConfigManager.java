package com.sybelio.utils;

import android.content.Context;

/**
 * The framework's start settings: whether logging is on and the install channel (read from the
 * manifest's UMENG_CHANNEL when none is given).
 */
public final class ConfigManager {

    /**
     * Told when the settings are in place.
     */
    public interface Callback {
        void onConfigReady(boolean logEnable, String channel);
    }

    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Callback callback, boolean logEnable, String channel) {
        String resolved = StringUtils.isEmpty(channel) ? StringUtils.getMetaData(context, "UMENG_CHANNEL") : channel;
        if (callback != null) {
            callback.onConfigReady(logEnable, resolved);
        }
    }
}
