package com.galveren.flippedjxb.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Small helpers of the SDK's screens: toasts, sizes, the device kind, phone numbers and taps.
 */
public class FlippedjxbUtils {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static long lastClick;

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A tablet: the screen is at least "large". */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNO(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /** True for a second tap within half a second of the last one. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
