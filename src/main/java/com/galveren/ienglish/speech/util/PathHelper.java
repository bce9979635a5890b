package com.galveren.ienglish.speech.util;

import java.io.File;

/** Where the role-play files go: preparePath makes a file's folder; the online files' address prefix is kept. */
public class PathHelper {
    private static String urlPrefix;

    public static void preparePath(String filePath) {
        File parent = new File(filePath).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }

    public static void setUrlPrefix(String prefix) {
        urlPrefix = prefix;
    }

    public static String getUrlPrefix() {
        return urlPrefix;
    }
}
