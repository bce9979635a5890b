package com.sybelio.library.framgent.event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The web pages' memory (JS bridge memorySet/memoryGet): values by key, kept while the process
 * lives. set takes the bridge's JSON {"key": .., "value": ..}.
 */
public class FragmentCacheManager {
    public static final FragmentCacheManager INSTANCE = new FragmentCacheManager();

    private final Map<String, String> values = new ConcurrentHashMap<String, String>();

    public String get(String key) {
        return key == null ? null : values.get(key);
    }

    public void set(String jsonParams) throws JSONException {
        JSONObject params = new JSONObject(jsonParams);
        String key = params.optString("key");
        if (params.isNull("value")) {
            values.remove(key);
        } else {
            values.put(key, params.optString("value"));
        }
    }

    public void release() {
        values.clear();
    }
}
