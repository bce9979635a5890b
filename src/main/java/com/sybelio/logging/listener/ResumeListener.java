package com.sybelio.logging.listener;

/**
 * Hears each log record while it is set on the Logger (screens clear it when they pause).
 */
public interface ResumeListener {

    void onLog(int level, String tag, String message);
}
