package com.sybelio.jzt.account;

import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Small JSON records the screens keep on the device. save merges a JSON object into the one stored
 * under the key (for example the reminders of the me tab that were already opened); any other
 * value replaces it.
 */
public class LocalStorage {

    private static final String FILE = "shared_preferences_local_storage";

    public static void save(String key, String value) {
        String merged = value;
        String old = get(key);
        if (!StringUtils.isEmpty(old)) {
            try {
                JSONObject stored = new JSONObject(old);
                JSONObject added = new JSONObject(value);
                Iterator<String> keys = added.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    stored.put(k, added.get(k));
                }
                merged = stored.toString();
            } catch (JSONException e) {
                merged = value;
            }
        }
        PreferenceUtils.putString(FILE, key, merged);
    }

    public static String get(String key) {
        return PreferenceUtils.getString(FILE, key, "");
    }

    /** True when the JSON object stored under the key holds the id. */
    public static boolean contains(String key, String id) {
        try {
            String stored = get(key);
            return !StringUtils.isEmpty(stored) && new JSONObject(stored).has(id);
        } catch (JSONException e) {
            return false;
        }
    }
}
