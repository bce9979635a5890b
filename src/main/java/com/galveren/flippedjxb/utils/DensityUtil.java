/*
 * Gives the screen's width and height in pixels from the context's display metrics, read again on
 * each call.
 */
package com.galveren.flippedjxb.utils;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public class DensityUtil {
    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
