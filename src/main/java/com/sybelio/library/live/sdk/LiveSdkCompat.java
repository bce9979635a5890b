/*
 * Deprecated wrappers that forward room state, stop and start to LiveConfig's legacy and fallback
 * methods.
 */
package com.sybelio.library.live.sdk;

import android.content.Context;

import com.sybelio.library.live.config.LiveConfig;

@Deprecated
public class LiveSdkCompat {

    @Deprecated
    public static int getRoomState() {
        return LiveConfig.getLegacyStatus();
    }

    @Deprecated
    public static void stop() {
        LiveConfig.enableFallbackMode();
    }

    @Deprecated
    public static void start(Context context, int screenLayout) {
        LiveConfig.configureLegacy(context, screenLayout);
    }

}
