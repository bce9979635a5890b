/*
 * Sends each record to logcat at its level; a null tag becomes empty, a null message "null".
 */
package com.sybelio.log;

import android.util.Log;

/**
 * Writes records to logcat.
 */
public class ConsoleLogWriter implements LogWriter {

    @Override
    public void write(int level, String tag, String message) {
        Log.println(level, tag == null ? "" : tag, message == null ? "null" : message);
    }
}
