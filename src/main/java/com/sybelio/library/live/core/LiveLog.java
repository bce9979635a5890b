/*
 * Forwards live-module log lines to Logger at info, error or debug level under one fixed tag, with
 * "::" and a sub-tag appended in the WithTag and event variants.
 */
package com.sybelio.library.live.core;

import com.sybelio.log.Logger;

/**
 * log工具类
 */
public class LiveLog {

    /**
     * Private and only assigned here, so output stays on for every call.
     */
    private static boolean enabled = true;//logger 输出与否

    public static void logInfo(String log) {
        if(enabled){
            Logger.info("LIVE(v2.4.0.16)", log);
        }
    }

    public static void logError(String log) {
        if(enabled){
            Logger.error("LIVE(v2.4.0.16)", log);
        }
    }

    public static void logDebug(String log) {
        if(enabled){
            Logger.debug("LIVE(v2.4.0.16)", log);
        }
    }

    public static void logInfoWithTag(String tag, String log) {
        if(enabled){
            Logger.info("LIVE(v2.4.0.16)::" + tag, log);
        }
    }

    public static void logErrorWithTag(String tag, String log) {
        if(enabled){
            Logger.error("LIVE(v2.4.0.16)::" + tag, log);
        }
    }

    public static void logDebugWithTag(String tag, String log) {
        if(enabled){
            Logger.debug("LIVE(v2.4.0.16)::" + tag, log);
        }
    }

    /** An event of the room (its id, its module and the values that go with it). */
    public static void logEvent(String eventId, String module, String... values) {
        // Example: logEvent("e1", "room", "a", "b") logs "e1 [a, b]" at info level under the tag
        // ending in ::room.
        if (enabled) {
            Logger.info("LIVE(v2.4.0.16)::" + module, eventId + " " + java.util.Arrays.toString(values));
        }
    }

    public static void log(String eventId, String module, String[] values) {
        // The array is passed as the varargs array, so the output matches logEvent.
        logEvent(eventId, module, values);
    }

}
