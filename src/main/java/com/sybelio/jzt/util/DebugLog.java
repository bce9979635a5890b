package com.sybelio.jzt.util;

import com.sybelio.log.Logger;

/**
 * Debug lines that web pages and their chrome client write through the app's log.
 */
public class DebugLog {

    private static final String TAG = "WebDebug";

    public static void print(String message) {
        Logger.debug(TAG, message);
    }

    public static void log(String tag, String message) {
        Logger.debug(tag, message);
    }
}
