package com.sybelio.jzt.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the screen on while a page asks for it (init param webview_screen_on).
 */
public class ScreenOnHelper {

    public static void setKeepScreenOn(Activity activity, boolean keepOn) {
        if (activity == null) {
            return;
        }
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
