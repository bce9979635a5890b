/*
 * record logs the milliseconds from process start to its first call with a non-null activity,
 * tagged with that activity's simple class name. Later calls return at once.
 */
package com.sybelio.jzt.startup;

import android.app.Activity;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import com.sybelio.jzt.helper.StatisticsLogger;

/**
 * Logs, once per process, how long the start took until the main screen was created.
 */
public class AppStartupTracker {

    /**
     * Below API 24 this falls back to the moment the class is initialised, so the cost is measured
     * from then.
     */
    private static final long PROCESS_START = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            ? Process.getStartElapsedRealtime() : SystemClock.elapsedRealtime();

    private static boolean recorded;

    public static synchronized void record(Activity activity) {
        if (recorded || activity == null) {
            return;
        }
        // The flag is set under the class lock before logging, so concurrent callers log only
        // once.
        recorded = true;
        long cost = SystemClock.elapsedRealtime() - PROCESS_START;
        StatisticsLogger.logEvent("m_mJOVpgSN", "app_startup", activity.getClass().getSimpleName(),
                String.valueOf(cost));
    }
}
