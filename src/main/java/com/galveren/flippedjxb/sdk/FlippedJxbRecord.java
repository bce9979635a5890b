package com.galveren.flippedjxb.sdk;

import android.content.Context;

import com.galveren.flippedjxb.sdk.Help.CacheHelp;
import com.galveren.flippedjxb.utils.ACache;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Time spent in the module screens: onResume starts the clock for a user, module and book,
 * onPause adds a record (userId, action, bookId, start, seconds) to the SDK's cache, where
 * stats.StatsUploader takes the records from to send them.
 */
public class FlippedJxbRecord {
    public enum ACTION { VOICE, EVALUATOR, WORD, VIDEO }

    /** The cache key of the records not sent yet (a JSON array). */
    public static final String RECORDS = "flippedjxb_records";

    private static final Map<String, Long> started = new HashMap<>();

    private static String key(String userId, ACTION action, String bookId) {
        return userId + "#" + action + "#" + bookId;
    }

    public static synchronized void onResume(Context context, String userId, ACTION action, String bookId) {
        started.put(key(userId, action, bookId), System.currentTimeMillis());
    }

    public static synchronized void onPause(Context context, String userId, ACTION action, String bookId) {
        Long start = started.remove(key(userId, action, bookId));
        if (start == null) {
            return;
        }
        try {
            ACache cache = CacheHelp.getmAcache();
            String saved = cache.getAsString(RECORDS);
            JSONArray records = saved == null ? new JSONArray() : new JSONArray(saved);
            JSONObject record = new JSONObject();
            record.put("userId", userId);
            record.put("action", action.name());
            record.put("bookId", bookId);
            record.put("start", start);
            record.put("seconds", (System.currentTimeMillis() - start) / 1000);
            records.put(record);
            cache.put(RECORDS, records.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
