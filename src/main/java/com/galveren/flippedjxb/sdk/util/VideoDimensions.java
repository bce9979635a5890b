package com.galveren.flippedjxb.sdk.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The size of the landscape video: the whole screen, its long side as the width. */
public class VideoDimensions {

    public static float getVideoWidth(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    public static float getVideoHeight(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }
}
