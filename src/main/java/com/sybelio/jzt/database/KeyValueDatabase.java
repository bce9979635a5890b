package com.sybelio.jzt.database;

import com.sybelio.utils.PreferenceUtils;

/**
 * Small string values kept by key across runs (e.g. the point-read order referer). Instance 1 is
 * the app's store; values live in the preferences file "key_value_database".
 */
public class KeyValueDatabase {
    private static final KeyValueDatabase INSTANCE = new KeyValueDatabase();
    private static final String FILE = "key_value_database";

    private KeyValueDatabase() {
    }

    /** userId is ignored: there is one store for the app. */
    public static KeyValueDatabase getInstance(int userId) {
        return INSTANCE;
    }

    public void putValue(String key, String value) {
        PreferenceUtils.putString(FILE, key, value);
    }

    /** The stored value, or "" when none. */
    public String getValue(String key) {
        return PreferenceUtils.getString(FILE, key, "");
    }
}
