package com.sybelio.jzt.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Home recommendations kept locally (table PARENT_NEW_RECOMMEND_TABLE of DatabaseHelper).
 */
public class ParentNewRecommendStore {

    /** Deletes the rows; the table stays. False when the delete fails. */
    public static boolean clearTable(SQLiteDatabase database) {
        try {
            database.delete(DatabaseHelper.PARENT_NEW_RECOMMEND_TABLE, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
