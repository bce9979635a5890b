package com.sybelio.jzt.pointread.db;

import android.database.sqlite.SQLiteDatabase;

import com.sybelio.jzt.database.DatabaseHelper;

/**
 * Books of the point-read shelf kept locally (table POINT_READ_SHELF_BOOK_TABLE of DatabaseHelper).
 */
public class PointReadShelfBookStore {

    /** Deletes the rows; the table stays. False when the delete fails. */
    public static boolean clearTable(SQLiteDatabase database) {
        try {
            database.delete(DatabaseHelper.POINT_READ_SHELF_BOOK_TABLE, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
