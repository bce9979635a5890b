package com.sybelio.library.storage4h5;

import android.content.Context;
import android.content.SharedPreferences;

import com.sybelio.utils.AppContextHolder;

import org.json.JSONObject;

/**
 * The key-value storage the web pages keep in the app ({"key", "value"} parameters), in the
 * preferences "h5_local_storage". Get answers the value ("" when unset), the others "".
 */
public class LocalStorageManager {

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("h5_local_storage", Context.MODE_PRIVATE);
    }

    private static String field(String json, String name) {
        try {
            return new JSONObject(json).optString(name, "");
        } catch (Exception e) {
            return "";
        }
    }

    public String localStorageSet(String json) {
        prefs().edit().putString(field(json, "key"), field(json, "value")).apply();
        return "";
    }

    public String localStorageGet(String json) {
        return prefs().getString(field(json, "key"), "");
    }

    public String localStorageRemove(String json) {
        prefs().edit().remove(field(json, "key")).apply();
        return "";
    }

    public String localStorageClear(String json) {
        prefs().edit().clear().apply();
        return "";
    }
}
