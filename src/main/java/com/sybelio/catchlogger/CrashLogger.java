/*
 * The constructor installs this logger as the default handler and keeps the one it replaces, so it
 * should be built once and early. Writes go to one file, named after the day the logger was built.
 */
package com.sybelio.catchlogger;

import android.content.Context;
import android.util.Log;

import com.sybelio.log.FileLogWriter;
import com.sybelio.log.LogWriter;
import com.sybelio.utils.StringUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes uncaught exceptions, and error records while enabled, to a crash file in the given
 * folder; then hands the crash on to the previous handler.
 */
public class CrashLogger implements LogWriter, Thread.UncaughtExceptionHandler {

    private final FileLogWriter file;
    private final Thread.UncaughtExceptionHandler previous;
    private final String version;

    public CrashLogger(Context context, String dir) {
        // The date is fixed at construction, so a process running past midnight keeps writing to
        // the first day's file.
        this.file = new FileLogWriter(dir, "crash-" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log");
        this.version = StringUtils.getVersionName(context);
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void write(int level, String tag, String message) {
        // Only ERROR and ASSERT levels reach the file; lower levels are dropped.
        if (level >= Log.ERROR) {
            file.write(level, tag, message);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        // Written at ASSERT level, with the app version and thread name above the full stack
        // trace.
        file.write(Log.ASSERT, "Crash", "version " + version + ", thread " + thread.getName() + "\n" + trace);
        // Passing the crash on keeps the usual crash handling; with no earlier handler, this
        // record is the only effect.
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
