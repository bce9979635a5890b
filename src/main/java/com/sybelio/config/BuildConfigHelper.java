package com.sybelio.config;

import android.content.Context;

import com.sybelio.utils.AppContextHolder;

import java.io.File;

/**
 * The app key and the folders the framework writes its logs, crash reports and behaviour records
 * to (under the app's files folder).
 */
public class BuildConfigHelper {

    public static void init(String appKey) {
        AppConfig.appKey = appKey;
    }

    public static String getLogDir() {
        return dir("log");
    }

    public static String getCrashDir() {
        return dir("crash");
    }

    public static String getBehaviourDir() {
        return dir("behaviour");
    }

    private static String dir(String name) {
        Context context = AppContextHolder.getContext();
        File root = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
