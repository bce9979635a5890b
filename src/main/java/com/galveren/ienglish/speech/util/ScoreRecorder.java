package com.galveren.ienglish.speech.util;

import android.content.Context;

import com.galveren.flippedjxb.sdk.FlippedJxbRecord;
import com.galveren.flippedjxb.sdk.Help.CacheHelp;
import com.galveren.flippedjxb.utils.ACache;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Time a user spends in one speech screen: start(type) starts the clock, stop(bookId, module)
 * adds a record (userId, action = type, bookId, module, start, seconds) to the SDK's time records
 * (FlippedJxbRecord.RECORDS), which the SDK's sync uploads.
 */
public class ScoreRecorder {
    private final Context context;
    private final String userId;
    private String type;
    private long start;

    public ScoreRecorder(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    public void start(String type) {
        this.type = type;
        start = System.currentTimeMillis();
    }

    public void stop(String bookId, String module) {
        if (start == 0) {
            return;
        }
        try {
            synchronized (FlippedJxbRecord.class) {
                ACache cache = CacheHelp.getmAcache();
                String saved = cache.getAsString(FlippedJxbRecord.RECORDS);
                JSONArray records = saved == null ? new JSONArray() : new JSONArray(saved);
                JSONObject record = new JSONObject();
                record.put("userId", userId);
                record.put("action", type);
                record.put("bookId", bookId);
                record.put("module", module);
                record.put("start", start);
                record.put("seconds", (System.currentTimeMillis() - start) / 1000);
                records.put(record);
                cache.put(FlippedJxbRecord.RECORDS, records.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        start = 0;
    }
}
