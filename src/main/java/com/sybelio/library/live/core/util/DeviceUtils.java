/*
 * Groups device and app queries. These include a cached aspect-ratio check, physical screen size
 * computed from real pixel counts and dpi, the version name, label and a numeric code derived from
 * the version name, installed-package lookup, and Activity liveness checks. Package queries use
 * the context from AppContextHolder, while screen queries need an Activity for its WindowManager.
 * Two helpers send navigation requests through the "live_sdk" navigator when one is registered.
 */
package com.sybelio.library.live.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.router.NavigationRequest;
import com.sybelio.router.Navigator;
import com.sybelio.router.Router;
import com.sybelio.utils.AppContextHolder;

import java.util.List;

public class DeviceUtils {

    /**
     * Cache for isTablet: once set, the stored result is returned for every later call, whichever
     * activity is passed.
     */
    private static volatile boolean tabletChecked;
    private static volatile boolean tabletResult;

    /**
     * True when the long side divided by the short side of the real display size is at least 1.97.
     * For example, 1080x2160 gives 2.0, which is true, and 1080x1920 gives 1.78, which is false.
     * Below Lollipop, with no WindowManager, or on any exception, the cached result stays false.
     */
    public static boolean isTablet(Activity context) {
        if (tabletChecked) {
            return tabletResult;
        }
        tabletChecked = true;
        tabletResult = false;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return tabletResult;
            }
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if(wm != null) {
                Display display = wm.getDefaultDisplay();

                Point size = new Point();
                display.getRealSize(size);

                // These hold pixel counts; the shorter side goes into widthInInches, so the ratio
                // is at least 1 in either orientation.
                float widthInInches;
                float heightInInches;
                if (size.x < size.y) {
                    widthInInches = size.x;
                    heightInInches = size.y;
                } else {
                    widthInInches = size.y;
                    heightInInches = size.x;
                }

                if (heightInInches / widthInInches >= 1.97f) {
                    tabletResult = true;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return tabletResult;
    }

    /**
     * Reads the version name of the app's own package; if the package is not found, it returns an
     * empty string.
     */
    public static synchronized String getVersionName() {

        try {
            PackageInfo packageInfo = AppContextHolder.getContext().getPackageManager().getPackageInfo(AppContextHolder.getContext().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";

    }

    /**
     * Resolves the label through its resource id. Any failure, including a label without a
     * resource id (labelRes 0), returns null.
     */
    public static synchronized String getAppLabel() {

        try {
            PackageInfo packageInfo = AppContextHolder.getContext().getPackageManager().getPackageInfo(AppContextHolder.getContext().getPackageName(), 0);

            int stringId = packageInfo.applicationInfo.labelRes;

            return AppContextHolder.getContext().getResources().getString(stringId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requires both a diagonal of at least six inches and a configured screen size class of large
     * or larger.
     */
    public static boolean isLargeScreen(Activity context) {
        return isDiagonalAtLeastSix(context) && hasLargeScreenLayout(context);
    }

    public static boolean canShowLargeLayout(Activity activity) {
        return isLargeScreen(activity) && LiveSdk.Debug.isLargeLayoutEnabled();
    }

    private static float getXdpi(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.xdpi;
    }

    private static float getYdpi(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.ydpi;
    }

    /**
     * Chooses how to read the display height by API level: getHeight below 13, reflective
     * getRawHeight on 13, and reflective getRealSize later. A reflection failure yields 0.
     */
    private static int getRealHeight(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        int realHeight;
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        if (sdkInt < 13) {
            realHeight = display.getHeight();
        } else if (sdkInt == 13) {
            try {
                realHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
                return realHeight;
            } catch (Exception e) {
                realHeight = 0;
            }
        } else {
            Point size = new Point();
            try {
                Display.class.getMethod("getRealSize", Point.class).invoke(display, size);
                realHeight = size.y;
            } catch (Exception e) {
                realHeight = 0;
            }
        }
        return realHeight;
    }

    private static int getRealWidth(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        int realWidth;
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        if (sdkInt < 13) {
            realWidth = display.getWidth();
        } else if (sdkInt == 13) {
            try {
                realWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                return realWidth;
            } catch (Exception e) {
                realWidth = 0;
            }
        } else {
            Point size = new Point();
            try {
                Display.class.getMethod("getRealSize", Point.class).invoke(display, size);
                realWidth = size.x;
            } catch (Exception e) {
                realWidth = 0;
            }
        }
        return realWidth;
    }

    private static float getDensity(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.density;
    }

    /**
     * Converts pixels to dp by dividing by density; for example, 1080 px at density 3.0 gives 360
     * dp.
     */
    private static float getWidthDp(Activity context) {
        float widthInPixels = getRealWidth(context);
        return widthInPixels / getDensity(context);
    }

    private static float getHeightDp(Activity context) {
        float heightInPixels = getRealHeight(context);
        return heightInPixels / getDensity(context);
    }

    public static float getWidthInches(Activity context) {
        // Inches equal real pixels divided by the dpi of the same axis; a failed size read gives
        // 0.
        return getRealWidth(context) / getXdpi(context);
    }

    public static float getHeightInches(Activity context) {
        return getRealHeight(context) / getYdpi(context);
    }

    public static float getDiagonalInches(Activity context) {
        // For example, 720 px at 200 xdpi is 3.6 in and 960 px at 200 ydpi is 4.8 in, giving a
        // diagonal of 6.0, which passes isDiagonalAtLeastSix.
        return (float) Math.sqrt(Math.pow(getWidthInches(context), 2.0) + Math.pow(getHeightInches(context), 2.0));
    }

    public static boolean isDiagonalAtLeastSix(Activity context) {
        return getDiagonalInches(context) >= 6.0;
    }

    private static boolean hasLargeScreenLayout(Activity context) {
        // The mask isolates the size class, and the comparison relies on the size constants rising
        // from small to xlarge, so both large and xlarge pass.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static long getVersionCode() {
        // Packs the version name read from right to left: the last segment gets four digits and up
        // to three earlier ones get two each. For example, "1.2.3" gives v1=3, v2=2, v3=1, v4=0,
        // which formats to "0001020003" and yields 1020003. Segments beyond four on the left are
        // ignored, and only NameNotFoundException is caught.
        long version = 0;
        try {
            PackageInfo packageInfo = AppContextHolder.getContext().getPackageManager().getPackageInfo(AppContextHolder.getContext().getPackageName(), 0);

            String versionName = packageInfo.versionName;

            String[] subVerson = versionName.split("\\.");
            int subVersonLength = subVerson.length;
            int v1 = subVersonLength > 0 ? Integer.parseInt(subVerson[subVersonLength - 1]) : 0;
            int v2 = subVersonLength > 1 ? Integer.parseInt(subVerson[subVersonLength - 2]) : 0;
            int v3 = subVersonLength > 2 ? Integer.parseInt(subVerson[subVersonLength - 3]) : 0;
            int v4 = subVersonLength > 3 ? Integer.parseInt(subVerson[subVersonLength - 4]) : 0;

            version = Long.parseLong(String.format("%02d%02d%02d%04d", v4, v3, v2, v1));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {

        // Scans every installed package for an exact name match.
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(0);

        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isLiveAppInstalled(Context context) {
        return isPackageInstalled(context, "com.sybelio.library.liveapp");
    }

    public static boolean isContextGone(Context context) {
        // Null and non-Activity contexts, including the application context, count as gone; only
        // an Activity gets a real check.
        if (context != null && context instanceof Activity) {
            return isActivityDestroyed((Activity) context);
        }

        return true;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // A finishing activity counts as destroyed; isDestroyed is consulted only from API 17, so
        // earlier levels rely on isFinishing alone.
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    public static void openWebView(Activity activity, String url, String title) {
        // Does nothing when the navigator, url or activity is missing; a null title becomes "" so
        // the bundle always carries both keys.
        Navigator navigator = Router.getNavigator("live_sdk");
        if (navigator != null && url != null && activity != null) {
            if (title == null) {
                title = "";
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);

            NavigationRequest request = new NavigationRequest("live_sdk_webview", bundle);
            navigator.navigate(activity, request);
        }
    }

    public static void openExitPage(Activity activity) {
        // Sends the exit route with an empty bundle, and only when both the navigator and the
        // activity are present.
        Navigator navigator = Router.getNavigator("live_sdk");
        if (navigator != null && activity != null) {
            Bundle bundle = new Bundle();

            NavigationRequest request
                    = new NavigationRequest("live_sdk_exit", bundle);
            navigator.navigate(activity, request);
        }
    }
}
