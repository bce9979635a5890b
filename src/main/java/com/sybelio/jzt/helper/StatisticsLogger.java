package com.sybelio.jzt.helper;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Statistics of the app: each event (module id, operation id, values) is recorded in the log under
 * the tag "StatisticsLogger". The names below are the forms the callers use; all record the same
 * way. Values may come one by one or as one array (Kotlin callers pass arrayOf(..)).
 */
public class StatisticsLogger {

    private static final String TAG = "StatisticsLogger";

    public static void logEvent(String module, String op, Object... values) {
        record(module, op, values);
    }

    public static void onEvent(String module, String op, Object... values) {
        record(module, op, values);
    }

    public static void log(String module, String op, Object... values) {
        record(module, op, values);
    }

    public static void log(String detail) {
        record("log", detail);
    }

    public static void logClick(String module, String op) {
        record(module, op);
    }

    public static void logPage(String module, String op) {
        record(module, op);
    }

    public static void logStart(String productId, String pageId, String etc) {
        record(productId, "page_start", pageId, etc);
    }

    public static void logEnd(String productId, String pageId, String etc) {
        record(productId, "page_end", pageId, etc);
    }

    /** A click on an ad: slot, ad id, ad code and the log address the click belongs to. */
    public static void logAdClick(String slotId, String adId, String acode, String logUrl) {
        record("ad_click", slotId, adId, acode, logUrl);
    }

    public static void report(String module, String op, String[] values) {
        record(module, op, (Object[]) values);
    }

    public static void report(String json) {
        record("report", json);
    }

    private static void record(String module, String op, Object... values) {
        List<String> flat = new ArrayList<String>();
        flatten(values, flat);
        Log.i(TAG, module + " " + op + " " + flat);
    }

    private static void flatten(Object[] values, List<String> into) {
        if (values == null) {
            return;
        }
        for (Object value : values) {
            if (value instanceof Object[]) {
                flatten((Object[]) value, into);
            } else {
                into.add(String.valueOf(value));
            }
        }
    }
}
