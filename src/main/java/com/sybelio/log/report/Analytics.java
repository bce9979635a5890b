/*
 * Turns usage events into INFO log records under "Analytics" through record, which prints the kind
 * followed by Arrays.deepToString of its values. The event aliases all lead to onEvent, which
 * passes extras as one array element, so onEvent("home", "open", 1, "a") logs "event [home, open,
 * [1, a]]" and no extras give "[]".
 */
package com.sybelio.log.report;


import com.sybelio.log.Logger;

import java.util.Arrays;

/**
 * Records usage events (module, operation and extra values) as log records under the tag
 * "Analytics"; the file log writer keeps them.
 */
public final class Analytics {

    private Analytics() {
    }

    private static void record(String kind, Object... values) {
        Logger.info("Analytics", kind + " " + Arrays.deepToString(values));
    }

    public static void onEvent(String module, String operation, Object... extras) {
        record("event", module, operation, extras);
    }

    public static void recordEvent(String module, String operation, Object... extras) {
        onEvent(module, operation, extras);
    }

    public static void logEvent(String module, String operation, Object... extras) {
        onEvent(module, operation, extras);
    }

    public static void onInfoEvent(String module, String operation, Object... extras) {
        onEvent(module, operation, extras);
    }

    public static void onEvaluationEvent(String module, String operation, Object... extras) {
        onEvent(module, operation, extras);
    }

    public static void logLabel(String label) {
        record("label", label);
    }

    /**
     * The success flag prints as true or false, e.g. "page [url, msg, false]".
     */
    public static void onPageLoad(String url, String message, boolean success) {
        record("page", url, message, success);
    }

    public static void recordPageLoad(String url, String message, boolean success) {
        onPageLoad(url, message, success);
    }

    /**
     * With no values the record reads "pause []".
     */
    public static void onPause() {
        record("pause");
    }
}
