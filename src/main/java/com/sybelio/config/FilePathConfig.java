package com.sybelio.config;

/**
 * Where the app's log files and crash logs go.
 */
public class FilePathConfig {

    public static String getLogDir() {
        return BuildConfigHelper.getLogDir();
    }

    public static String getCrashLogDir() {
        return BuildConfigHelper.getCrashDir();
    }
}
