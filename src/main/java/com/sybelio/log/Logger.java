/*
 * Fans each record out from static shared state: a list of writers, a set of disabled writer
 * classes and one optional listener, all guarded by the Logger class lock. Every public method,
 * static or on an instance, ends in the private write. That method copies the enabled writers and
 * the listener under the lock, then calls them outside it, writers first in the order they were
 * added. The many names per level are aliases: v/verbose, d/debug/log/print/logDebug,
 * i/info/logInfo/logWithTag, w/warn and e/error/logError.
 */
package com.sybelio.log;

import android.util.Log;

import com.sybelio.logging.listener.ResumeListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's logger. Static calls take a tag; an instance logs under the tag it was made with.
 * Records go to every added writer whose class is not disabled, and to the resume listener
 * while one is set.
 */
public class Logger {

    /**
     * Holds no duplicates by equals, so adding the same writer twice still gives one record per
     * call; null writers are never added.
     */
    private static final List<LogWriter> WRITERS = new ArrayList<>();
    /**
     * Matched against each writer's exact runtime class, so disabling a class does not affect its
     * subclasses. A class can be disabled before any writer of it is added.
     */
    private static final Set<Class<?>> DISABLED = new HashSet<>();
    private static ResumeListener resumeListener;

    /**
     * Tag used by all instance methods; it may be null, and each writer then handles it its own
     * way.
     */
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Uses the class's simple name, so new Logger(HttpRequest.class) logs under "HttpRequest"; a
     * null owner throws.
     */
    public Logger(Class<?> owner) {
        this(owner.getSimpleName());
    }

    public static synchronized void addWriter(LogWriter writer) {
        if (writer != null && !WRITERS.contains(writer)) {
            WRITERS.add(writer);
        }
    }

    public static synchronized void setWriterEnabled(Class<? extends LogWriter> writerClass, boolean enabled) {
        if (enabled) {
            DISABLED.remove(writerClass);
        } else {
            DISABLED.add(writerClass);
        }
    }

    /**
     * Passing null stops any listener from hearing records.
     */
    public static synchronized void setResumeListener(ResumeListener listener) {
        resumeListener = listener;
    }

    private static void write(int level, String tag, String message) {
        // Copying under the lock lets writers do slow work such as file I/O without holding the
        // lock, and keeps addWriter from changing the list mid-iteration.
        List<LogWriter> writers = new ArrayList<>();
        ResumeListener listener;
        synchronized (Logger.class) {
            for (LogWriter writer : WRITERS) {
                if (!DISABLED.contains(writer.getClass())) {
                    writers.add(writer);
                }
            }
            listener = resumeListener;
        }
        for (LogWriter writer : writers) {
            writer.write(level, tag, message);
        }
        // The listener hears the record after all writers, even when every writer is disabled.
        if (listener != null) {
            listener.onLog(level, tag, message);
        }
    }

    public static void e(String tag, String message, Throwable error) {
        // The stack trace goes on a new line after the message, so one record carries both; a null
        // message becomes the text "null".
        write(Log.ERROR, tag, message + "\n" + Log.getStackTraceString(error));
    }

    public static void error(String tag, String message, Throwable error) {
        e(tag, message, error);
    }

    /**
     * A web page's console error.
     */
    public static void recordError(String message) {
        write(Log.ERROR, "WebConsole", message);
    }

    public static void v(String tag, String message) {
        write(Log.VERBOSE, tag, message);
    }

    public void v(String message) {
        write(Log.VERBOSE, tag, message);
    }

    public static void verbose(String tag, String message) {
        write(Log.VERBOSE, tag, message);
    }

    public void verbose(String message) {
        write(Log.VERBOSE, tag, message);
    }

    public static void d(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public void d(String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void debug(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public void debug(String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void log(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public void log(String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void print(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public void print(String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void logDebug(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public void logDebug(String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void i(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public void i(String message) {
        write(Log.INFO, tag, message);
    }

    public static void info(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public void info(String message) {
        write(Log.INFO, tag, message);
    }

    public static void logInfo(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public void logInfo(String message) {
        write(Log.INFO, tag, message);
    }

    public static void logWithTag(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public void logWithTag(String message) {
        write(Log.INFO, tag, message);
    }

    public static void w(String tag, String message) {
        write(Log.WARN, tag, message);
    }

    public void w(String message) {
        write(Log.WARN, tag, message);
    }

    public static void warn(String tag, String message) {
        write(Log.WARN, tag, message);
    }

    public void warn(String message) {
        write(Log.WARN, tag, message);
    }

    /**
     * Unlike the three-argument form, this one logs no stack trace.
     */
    public static void e(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    public void e(String message) {
        write(Log.ERROR, tag, message);
    }

    public static void error(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    public void error(String message) {
        write(Log.ERROR, tag, message);
    }

    public static void logError(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    public void logError(String message) {
        write(Log.ERROR, tag, message);
    }
}
