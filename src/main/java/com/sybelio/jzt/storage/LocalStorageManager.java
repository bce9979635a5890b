/*
 * getInstance keeps one instance per store number in a static map, each bound to its own
 * preferences file. Every call fetches that file again through AppContextHolder's context. Writes
 * use commit(), so the returned boolean reports whether the write reached disk.
 */
package com.sybelio.jzt.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.sybelio.utils.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages' category-keyed local storage (keys "category_key"), one preferences file per store
 * number. get answers "null" for a key that is not set.
 */
public class LocalStorageManager {

    private static final Map<Integer, LocalStorageManager> STORES = new HashMap<Integer, LocalStorageManager>();

    private final String name;

    private LocalStorageManager(int store) {
        // For example, store 3 uses the file "h5_storage_3".
        name = "h5_storage_" + store;
    }

    public static synchronized LocalStorageManager getInstance(int store) {
        LocalStorageManager manager = STORES.get(store);
        if (manager == null) {
            manager = new LocalStorageManager(store);
            STORES.put(store, manager);
        }
        return manager;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean put(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public String get(String key) {
        // A stored value of "null" and a missing key give the same answer.
        return prefs().getString(key, "null");
    }

    public boolean remove(String key) {
        return prefs().edit().remove(key).commit();
    }

    /**
     * Removes every key of the category.
     */
    public boolean clearCategory(String category) {
        SharedPreferences.Editor editor = prefs().edit();
        // Keys come from a getAll snapshot, while removals collect on one editor. For example,
        // category "user" removes "user_name" but not "username".
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith(category + "_")) {
                editor.remove(key);
            }
        }
        // Commits once; with no key matched, it commits an empty edit.
        return editor.commit();
    }
}
