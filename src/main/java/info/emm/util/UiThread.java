package info.emm.util;

import android.os.Handler;
import android.os.Looper;

/** Runs a piece of work on the main thread (at once when already there). */
public class UiThread {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
