/*
 * Caches API response strings in the point_api_cache table under keys that combine the stored
 * login user id with the caller's id, so each user reads back only their own entries. put inserts
 * or replaces a row with data, expiry and creation time, get reads the data back and remove
 * deletes it; all three run on one shared instance that uses DatabaseHelper's writable database.
 * clearAll and clearTable empty the table for every user at once.
 */
package com.sybelio.jzt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

/**
 * api cache存储
 */
public class ApiCacheStore {

    public static final String COLUMN_DATA_ID = "data_id";
    public static final String COLUMN_DATA_JSON = "data_json";
    public static final String COLUMN_DATE_CREATE_TIME = "date_creatime";
    public static final String COLUMN_DATA_OVERTIME = "data_overtime";

    private final SQLiteDatabase database;

    /**
     * Rebuilt by put, get and remove before each use; the one shared instance keeps only the value
     * from the last call.
     */
    private String cacheKeyPrefix = "";

    private static final String[] QUERY_COLUMNS = {COLUMN_DATA_JSON, COLUMN_DATE_CREATE_TIME,COLUMN_DATA_OVERTIME};

    private static final String WHERE_DATA_ID = COLUMN_DATA_ID + "=?";
    private static final String WHERE_DATA_ID_LIKE = COLUMN_DATA_ID + " like ";

    private ApiCacheStore(int userId) {
        database = DatabaseHelper.getInstance(userId).getWritableDatabase();
    }

    /**
     * Returns the shared store only for userId 1; any other value gives null.
     */
    public static ApiCacheStore getInstance(int userId) {
        switch (userId) {
            case 1:
                return ApiCacheStoreHolder.INSTANCE;
            default:
                break;
        }
        return null;
    }

    /**
     * 缓存接口数据
     */
    public boolean put(String id, String data,String overTime) {
        // put, get and remove recompute the prefix on every call, so they follow the currently
        // logged-in user.
        cacheKeyPrefix = "SHELF_"+PreferenceUtils.getString("shared_preferences_set", "login_user_id", "");
        // Example: login user id "42" and id "home" give the key SHELF_42_526_home.
        cacheKeyPrefix = cacheKeyPrefix + "_526";

        ContentValues values = new ContentValues();
        values.put(COLUMN_DATA_ID, cacheKeyPrefix +"_"+id);
        values.put(COLUMN_DATA_JSON, data);
        values.put(COLUMN_DATA_OVERTIME, overTime);
        // Milliseconds since boot, which restart at each reboot.
        values.put(COLUMN_DATE_CREATE_TIME, SystemClock.elapsedRealtime());
        long result = -1;
        try {
            // CONFLICT_REPLACE makes a repeated key overwrite its row; a failed insert returns -1,
            // and a thrown Error or Exception leaves result at -1, so both report false.
            result = database.insertWithOnConflict(DatabaseHelper.POINT_API_CACHE_TABLE, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result != -1;
    }

    /**
     * 缓存接口数据,不需要过期时间
     */
    public boolean put(String id, String data) {
        return  put(id, data, "-1");
    }


    /**
     * 根据key获取一个缓存数据
     */
    public String get(String id) {
        Cursor cursor = null;
        cacheKeyPrefix = "SHELF_"+PreferenceUtils.getString("shared_preferences_set", "login_user_id", "");
        cacheKeyPrefix = cacheKeyPrefix + "_526";
        try {
            cursor = database.query(DatabaseHelper.POINT_API_CACHE_TABLE, QUERY_COLUMNS, WHERE_DATA_ID,
                    new String[]{cacheKeyPrefix + "_" + id}, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String data = cursor.getString(cursor.getColumnIndex(COLUMN_DATA_JSON));
                    // the overtime is read but not checked
                    cursor.getInt(cursor.getColumnIndex(COLUMN_DATA_OVERTIME));
                    // A missing row, empty data or an exception all end in the empty string
                    // returned below.
                    if (!StringUtils.isEmpty(data)) {
                        return data;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * 删除当前key对应的缓存数据
     */
    public boolean remove(String id) {
        int result = -1;
        cacheKeyPrefix = "SHELF_"+PreferenceUtils.getString("shared_preferences_set", "login_user_id", "");
        cacheKeyPrefix = cacheKeyPrefix + "_526";
        try {
            // delete returns the count of removed rows, so an absent key gives 0 and still reports
            // true; only an exception gives false.
            result = database.delete(DatabaseHelper.POINT_API_CACHE_TABLE, WHERE_DATA_ID,
                    new String[]{cacheKeyPrefix +"_" +id});
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        return result != -1;
    }

    /**
     * Ignores the key prefix, so it removes cached entries of every user.
     */
    public static boolean clearAll() {
        return clearTable(DatabaseHelper.getInstance(1).getWritableDatabase());
    }

    public static boolean clearTable(SQLiteDatabase database) {
        boolean result = false;
        try {
            database.delete(DatabaseHelper.POINT_API_CACHE_TABLE, null, null);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * The JVM creates INSTANCE once, on first use from getInstance.
     */
    private static class ApiCacheStoreHolder {
        static final ApiCacheStore INSTANCE = new ApiCacheStore(1);
    }

}
