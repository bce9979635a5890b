/* Stand-in for the JPush push SDK (not served by any registry): it keeps the calls of the app
 * working without a push service; no message ever arrives from outside. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
