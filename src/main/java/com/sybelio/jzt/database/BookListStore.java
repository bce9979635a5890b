package com.sybelio.jzt.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Book lists kept locally (table BOOK_LIST_TABLE of DatabaseHelper).
 */
public class BookListStore {

    /** Deletes the rows; the table stays. False when the delete fails. */
    public static boolean clearTable(SQLiteDatabase database) {
        try {
            database.delete(DatabaseHelper.BOOK_LIST_TABLE, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
