package com.sybelio.library.live_module.util;

import com.sybelio.library.live.core.LiveUtils;

/** Media status values of the older room: 0 (or none) is off. */
public final class LiveMediaUtils {
    public static boolean isOff(Integer status) {
        return status == null || status == 0;
    }

    public static int toInt(Integer value) {
        return LiveUtils.unboxIntOrZero(value);
    }

    private LiveMediaUtils() {
    }
}
