/* Stand-in for Umeng analytics' MobclickAgent (not served by any registry): called members only.
 * It keeps the page-session calls of the app working; no statistics are sent anywhere. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
