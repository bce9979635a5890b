/*
 * Reads screen measures from the system-wide Resources, so values describe the device display
 * rather than any one app's configuration.
 */
package com.sybelio.utils;

import android.content.res.Resources;

/**
 * Screen measures of the device.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no such dimension.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
