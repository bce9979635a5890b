package com.sybelio.jzt.pointread.activity;

import com.sybelio.utils.PreferenceUtils;

/**
 * Small values the point-read screens keep between runs (zip urls per book, the unit each book
 * was left at), in the preferences file "shared_preferences_point_read".
 */
public class PointReadCache {
    private static final String FILE = "shared_preferences_point_read";

    public static String getString(String key) {
        return PreferenceUtils.getString(FILE, key, "");
    }

    public static void putString(String key, String value) {
        PreferenceUtils.putString(FILE, key, value);
    }
}
