/*
 * Every accessor goes through prefs, which opens the named file with the context from init or,
 * when that is unset, AppContextHolder's, so one of them must be set before the first call. Writes
 * use apply, so they reach memory at once and disk later. The typed put and get choose by the
 * runtime type of the value or the default, and the list helpers keep a list as JSON text under a
 * key of the default file. The set and Value names only forward to their put and get counterparts.
 */
package com.sybelio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Set;

/**
 * Values kept in named SharedPreferences files. The list helpers use the file
 * "shared_preferences_set" and store each list as JSON.
 */
public final class PreferenceUtils {

    private static final String DEFAULT_FILE = "shared_preferences_set";
    /**
     * Application context from init; stays null until init gets a non-null context.
     */
    private static Context context;

    private PreferenceUtils() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            // The application context is kept in place of the given one whenever it exists.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    private static SharedPreferences prefs(String file) {
        // With neither context set, ctx is null and the call fails with NullPointerException.
        Context ctx = context != null ? context : AppContextHolder.getContext();
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(String file, String key, String def) {
        return prefs(file).getString(key, def);
    }

    public static void putString(String file, String key, String value) {
        // apply returns before the disk write; a read right after still sees the new value.
        prefs(file).edit().putString(key, value).apply();
    }

    public static void setString(String file, String key, String value) {
        putString(file, key, value);
    }

    public static boolean getBoolean(String file, String key, boolean def) {
        return prefs(file).getBoolean(key, def);
    }

    public static void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(String file, String key, boolean value) {
        putBoolean(file, key, value);
    }

    public static int getInt(String file, String key, int def) {
        return prefs(file).getInt(key, def);
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static long getLong(String file, String key, long def) {
        return prefs(file).getLong(key, def);
    }

    public static void putLong(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }

    public static void setLong(String file, String key, long value) {
        putLong(file, key, value);
    }

    /**
     * Stores a String, Boolean, Integer, Long, Float or String set; any other value as its text.
     */
    @SuppressWarnings("unchecked")
    public static void put(String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(file).edit();
        // The first matching type wins; a Set is stored as a string set, its elements taken as
        // Strings.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // A null value is stored as a null string, which SharedPreferences treats as removing
            // the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static void putValue(String file, String key, Object value) {
        put(file, key, value);
    }

    /**
     * Reads a value of the default's type; the default when the key is missing or of another type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String file, String key, T def) {
        SharedPreferences sp = prefs(file);
        // A missing key gives back def untouched, even when def is null.
        if (!sp.contains(key)) {
            return def;
        }
        try {
            if (def instanceof Boolean) {
                return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) def));
            } else if (def instanceof Integer) {
                return (T) Integer.valueOf(sp.getInt(key, (Integer) def));
            } else if (def instanceof Long) {
                return (T) Long.valueOf(sp.getLong(key, (Long) def));
            } else if (def instanceof Float) {
                return (T) Float.valueOf(sp.getFloat(key, (Float) def));
            }
            // Any other default type, null included, reads the value as a String. E.g. a key
            // holding an int with a String default: getString throws ClassCastException and def
            // comes back.
            return (T) sp.getString(key, (String) def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static <T> T getValue(String file, String key, T def) {
        return get(file, key, def);
    }

    public static void putList(String key, List<String> list) {
        // Stored as JSON text, e.g. ["a","b"]; a null list is written as the text "null".
        putString(DEFAULT_FILE, key, JsonUtils.getGson().toJson(list));
    }

    public static void setStringList(String key, List<String> list) {
        putList(key, list);
    }

    /**
     * Fills the given list with the stored items and returns it.
     */
    public static <T extends List<String>> T getList(String key, T def) {
        // The caller's list is filled in place, so items it already holds stay and a repeated call
        // appends the stored ones again.
        String json = getString(DEFAULT_FILE, key, "");
        if (!StringUtils.isEmpty(json)) {
            List<String> items = JsonUtils.getGson().fromJson(json, new TypeToken<List<String>>() { }.getType());
            // Stored "null" parses to null and adds nothing.
            if (items != null) {
                def.addAll(items);
            }
        }
        return def;
    }

    public static void remove(String key) {
        // Removes the key from the default file only.
        prefs(DEFAULT_FILE).edit().remove(key).apply();
    }
}
