package com.sybelio.common;

import com.sybelio.download.CacheManager;
import com.sybelio.utils.AppContextHolder;

/**
 * Starts the framework's own services once AppContextHolder is set: the file cache.
 */
public final class SdkStarter {

    private SdkStarter() {
    }

    public static void start() {
        CacheManager.getInstance().init(AppContextHolder.getContext());
    }
}
