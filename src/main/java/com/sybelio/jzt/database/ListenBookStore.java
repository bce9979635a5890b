package com.sybelio.jzt.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Listen-book units and their details kept locally (tables LISTEN_BOOK_LIST_TABLE, LISTEN_BOOK_DETAIL_TABLE of DatabaseHelper).
 */
public class ListenBookStore {

    /** Deletes the rows; the table stays. False when the delete fails. */
    public static boolean clearTable(SQLiteDatabase database) {
        try {
            database.delete(DatabaseHelper.LISTEN_BOOK_LIST_TABLE, null, null);
            database.delete(DatabaseHelper.LISTEN_BOOK_DETAIL_TABLE, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
