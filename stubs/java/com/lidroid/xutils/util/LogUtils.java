/* Stand-in for xUtils 2's LogUtils (com.lidroid.xutils, not served by any registry; the code
 * names it com.c.a.g.d_2): called members only. */
package com.lidroid.xutils.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String msg) {
        android.util.Log.d("xUtils", msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e("xUtils", String.valueOf(msg), tr);
    }
}
