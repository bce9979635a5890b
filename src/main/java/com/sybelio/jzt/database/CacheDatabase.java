/*
 * Singleton cache holding one text per integer id in table data_loader_cache, in the
 * DatabaseHelper database of the user given to the first getInstance call. insertRecord replaces
 * any row with the same id, hasRecord tests whether a row exists, queryAll turns every row into a
 * DataLoader New event, and clearAll empties the table.
 */
package com.sybelio.jzt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sybelio.event.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The last data of each DataLoader event id (for example the unread count, id 2000), kept in
 * the app's database so it is there after a restart.
 */
public class CacheDatabase {

    static final String TABLE = "data_loader_cache";
    private static final String COLUMN_ID = "cache_id";
    private static final String COLUMN_DATA = "cache_data";

    private static CacheDatabase instance;

    private final SQLiteDatabase database;

    private CacheDatabase(int userId) {
        database = DatabaseHelper.getInstance(userId).getWritableDatabase();
        // IF NOT EXISTS keeps the existing rows when the app restarts. cache_id is the primary
        // key, so each id holds one row.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_DATA + " TEXT)");
    }

    /**
     * Only the first userId takes effect. Later calls with another id get the same instance and
     * the same database.
     */
    public static synchronized CacheDatabase getInstance(int userId) {
        if (instance == null) {
            instance = new CacheDatabase(userId);
        }
        return instance;
    }

    public boolean hasRecord(int cacheId) {
        Cursor cursor = database.query(TABLE, new String[]{COLUMN_ID}, COLUMN_ID + "=?",
                new String[]{String.valueOf(cacheId)}, null, null, null);
        try {
            // True when at least one row has this id.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** Each kept record as a New data event carrying the kept text. */
    public List<DataLoader.DataEvent> queryAll() {
        List<DataLoader.DataEvent> events = new ArrayList<DataLoader.DataEvent>();
        Cursor cursor = database.query(TABLE, new String[]{COLUMN_ID, COLUMN_DATA}, null, null, null, null, null);
        try {
            // The query has no ORDER BY, so events come back in whatever order the table returns
            // them.
            while (cursor.moveToNext()) {
                events.add(new DataLoader.DataEvent(cursor.getInt(0), DataLoader.MessageType.New, cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    public long insertRecord(int cacheId, String data) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, cacheId);
        values.put(COLUMN_DATA, data);
        // CONFLICT_REPLACE makes a second insert for id 2000 replace its text instead of failing.
        // The call returns the row id, or -1 on error.
        return database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clearAll() {
        // Deletes every row but keeps the table, so later inserts work without recreating it.
        database.delete(TABLE, null, null);
    }
}
