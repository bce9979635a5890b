package com.sybelio.log;

/**
 * Where the Logger's records go. Levels are android.util.Log's.
 */
public interface LogWriter {

    void write(int level, String tag, String message);
}
