package com.sybelio.jzt.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Chat group members kept locally (table GROUP_LIST_USER_TABLE of DatabaseHelper).
 */
public class GroupListUserStore {

    /** Deletes the rows; the table stays. False when the delete fails. */
    public static boolean clearTable(SQLiteDatabase database) {
        try {
            database.delete(DatabaseHelper.GROUP_LIST_USER_TABLE, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
