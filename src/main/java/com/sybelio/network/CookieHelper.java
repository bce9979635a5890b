package com.sybelio.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the cookies that the app's servers set (Set-Cookie of each answer) in the preference
 * "shared_user_cookies" of the file "shared_preferences_set" as "name=value; name2=value2"; the
 * requests send them and the web views copy them.
 */
public class CookieHelper {

    static final String PREFS = "shared_preferences_set";
    static final String KEY = "shared_user_cookies";

    private static SharedPreferences prefs() {
        Context context = NetworkUtils.appContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getCookies(String url) {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(KEY, "");
    }

    /** Merges the Set-Cookie headers of an answer into the kept cookies. */
    public static synchronized void saveCookies(List<String> setCookieHeaders) {
        SharedPreferences prefs = prefs();
        if (prefs == null || setCookieHeaders == null || setCookieHeaders.isEmpty()) {
            return;
        }
        Map<String, String> cookies = new LinkedHashMap<String, String>();
        for (String pair : prefs.getString(KEY, "").split(";")) {
            put(cookies, pair);
        }
        for (String header : setCookieHeaders) {
            put(cookies, header.split(";")[0]);
        }
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> e : cookies.entrySet()) {
            if (out.length() > 0) {
                out.append("; ");
            }
            out.append(e.getKey()).append('=').append(e.getValue());
        }
        prefs.edit().putString(KEY, out.toString()).apply();
    }

    private static void put(Map<String, String> cookies, String pair) {
        int eq = pair.indexOf('=');
        if (eq > 0) {
            cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
    }
}
