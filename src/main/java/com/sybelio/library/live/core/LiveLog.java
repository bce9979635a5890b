package com.sybelio.library.live.core;

import com.sybelio.log.Logger;

/**
 * log工具类
 */
public class LiveLog {

    /**
     * While false, every method here is a no-op. The tagged variants append "::" and the tag to
     * the shared prefix.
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

}
