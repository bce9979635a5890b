/*
 * Keeps one process-wide ACache in the app's cache folder and passes keyed string and
 * serializable-object reads and writes straight to it, with no expiry.
 */
package com.galveren.flippedjxb.sdk.util;

import android.content.Context;

import com.galveren.flippedjxb.utils.ACache;

import java.io.Serializable;

/** The reader's small saved values (the follow-read settings, the guides seen), in the app's cache folder. */
public class AppStorage {
    private static AppStorage instance;
    private final ACache cache;

    private AppStorage(Context context) {
        cache = ACache.get(context);
    }

    public static synchronized AppStorage getInstance(Context context) {
        if (instance == null) {
            instance = new AppStorage(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Null when the key was never saved, or when its file can't be read.
     */
    public Object readObject(String key) {
        return cache.getAsObject(key);
    }

    /**
     * A null value is skipped, so the key keeps whatever it held before.
     */
    public void saveObject(String key, Serializable value) {
        if (value != null) {
            cache.put(key, value);
        }
    }

    public void putString(String key, String value) {
        cache.put(key, value);
    }

    public String getString(String key) {
        return cache.getAsString(key);
    }
}
