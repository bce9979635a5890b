package com.sybelio.jzt.pointread.db;

import android.database.sqlite.SQLiteDatabase;

import com.sybelio.jzt.database.DatabaseHelper;

/**
 * Point-read book infos kept locally (table POINT_BOOK_INFO_TABLE of DatabaseHelper).
 */
public class PointReadBookInfoStore {

    /** Deletes the rows; the table stays. False when the delete fails. */
    public static boolean clearTable(SQLiteDatabase database) {
        try {
            database.delete(DatabaseHelper.POINT_BOOK_INFO_TABLE, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
