package com.galveren.flippedjxb.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.File;

/**
 * Screen sizes and unit conversions of the reader's screens, quick-tap guard and toasts, and the
 * names of the reader's files inside the download engine's folders (stored under their own names:
 * the engine's hashed names are blank).
 */
public class ScreenMetrics {
    private static long lastClick;

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** "width*height" of the screen in pixels. */
    public static String getScreenInfo(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** True for a second tap within half a second of the last one. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < 500;
        lastClick = now;
        return fast;
    }

    public static int round(float value) {
        return Math.round(value);
    }

    /** Page coordinates, already scaled to the screen, as whole pixels. */
    public static int toPx(float value) {
        return Math.round(value);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /** A file of the book's base folder, appended to that folder's path. */
    public static String getFileName(String name) {
        return File.separator + name;
    }

    public static String toFilePath(String path) {
        return File.separator + path;
    }

    /** A unit's folder under the book's folder: the same folder (the engine unpacks units beside the base files). */
    public static String toModulePath(String module) {
        return "";
    }

    /** A unit's folder after UpdateUnit.getRootPath(): the same folder, as toModulePath. */
    public static String encodeModuleDir(String module) {
        return toModulePath(module);
    }

    public static String encodePath(String path) {
        return path;
    }
}
