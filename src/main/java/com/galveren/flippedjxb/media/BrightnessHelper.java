/*
 * Reads and sets one activity window's brightness on a 0-255 scale, converting to and from the
 * window's 0-1 screenBrightness.
 */
package com.galveren.flippedjxb.media;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/** The video screen's brightness, 0-255: read from its window (else the system's), set on its window. */
public class BrightnessHelper {

    public static int getBrightness(Activity activity) {
        float own = activity.getWindow().getAttributes().screenBrightness;
        // A negative window value means the window follows the system setting, so the system value
        // is read instead, with 128 if it is missing.
        if (own >= 0) {
            // A window value of 0.5 gives Math.round(127.5) = 128.
            return Math.round(own * 255);
        }
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    public static void setBrightness(Activity activity, int value) {
        // The value is clamped to 1-255, so 0 becomes 1 and 300 becomes 255, and the window is
        // never set fully dark.
        value = Math.max(1, Math.min(255, value));
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = value / 255f;
        activity.getWindow().setAttributes(params);
    }
}
