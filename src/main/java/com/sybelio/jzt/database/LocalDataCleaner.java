package com.sybelio.jzt.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Data the web pages keep locally (table H5_DATA_TABLE of DatabaseHelper).
 */
public class LocalDataCleaner {

    /** Deletes the rows; the table stays. False when the delete fails. */
    public static boolean clearTable(SQLiteDatabase database) {
        try {
            database.delete(DatabaseHelper.H5_DATA_TABLE, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
