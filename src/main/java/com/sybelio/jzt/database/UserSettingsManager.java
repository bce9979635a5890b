package com.sybelio.jzt.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Per-user settings kept locally (table USER_INFO_TABLE of DatabaseHelper).
 */
public class UserSettingsManager {

    /** Deletes the rows; the table stays. False when the delete fails. */
    public static boolean clearTable(SQLiteDatabase database) {
        try {
            database.delete(DatabaseHelper.USER_INFO_TABLE, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
