/*
 * Forwards messages to LiveLog at info, debug or error level; the concatenation turns a null
 * message into "null".
 */
package com.sybelio.library.live.sdk;

import com.sybelio.library.live.core.LiveLog;

public class Logger {

    public static void i(String info) {
        LiveLog.logInfo("" + info);
    }


    public static void d(String info) {
        LiveLog.logDebug("" + info);
    }

    public static void e(String info) {
        LiveLog.logError("" + info);
    }
}
