/*
 * Starts the library in a fixed order: the app context holder, then the app key, preferences, the
 * config manager with its callback, log flag and channel, and finally SdkStarter. After that it
 * can clear the temporary cache directory.
 */
package com.sybelio.app;

import android.content.Context;

import com.sybelio.common.SdkStarter;
import com.sybelio.config.BuildConfigHelper;
import com.sybelio.download.CacheManager;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.ConfigManager;
import com.sybelio.utils.PreferenceUtils;

public final class AppInitializer {

    public static void initialize(Context context, String appKey, boolean logEnable, ConfigManager.Callback callback, String channel, boolean clearCache) {
        AppContextHolder.init(context);
        BuildConfigHelper.init(appKey);
        PreferenceUtils.init(context);
        ConfigManager.getInstance().init(context, callback, logEnable, channel);
        SdkStarter.start();
        // Clears the temporary cache directory when clearCache is set.
        if (clearCache) {
            CacheManager.delTmpCacheDirectory(context);
        }
    }

    /**
     * Same as initialize, but always clears the temporary cache.
     */
    public static void initializeWithCallback(Context context, String appKey, boolean logEnable, ConfigManager.Callback callback, String channel) {
        initialize(context, appKey, logEnable, callback, channel, true);
    }

    /**
     * Passes a null config callback and always clears the temporary cache.
     */
    public static void initializeSimple(Context context, String appKey, boolean logEnable, String channel) {
        initialize(context, appKey, logEnable, null, channel, true);
    }

    /**
     * Only static entry points exist, so instances cannot be created.
     */
    private AppInitializer() {
    }

}
