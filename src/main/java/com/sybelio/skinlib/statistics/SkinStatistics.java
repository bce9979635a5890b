/*
 * Forwards a skin event's module, operation and values to Analytics.onEvent; the cast passes the
 * values as its varargs.
 */
package com.sybelio.skinlib.statistics;

import com.sybelio.log.report.Analytics;

public final class SkinStatistics {

    private SkinStatistics() {
    }

    public static void record(String module, String operation, String... values) {
        Analytics.onEvent(module, operation, (Object[]) values);
    }
}
