/* Stand-in for the Hyphenate chat SDK's EasyUtils: whether an activity is alone in its task. */
package com.hyphenate.util;

import android.app.Activity;

public final class EasyUtils {
    public static boolean isSingleActivity(Activity activity) {
        return activity.isTaskRoot();
    }

    private EasyUtils() {
    }
}
