package info.emm.sdk;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

/** The meeting SDK's log: to the platform log, when init turned it on. */
public class EmmLog {
    private static boolean enabled = true;

    public static void init(boolean on, Context context, Handler handler) {
        enabled = on;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (enabled) Log.v(tag, msg);
    }
}
