package com.sybelio.jzt.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Event notification states kept locally (table EVENT_NOTIFICATION_TABLE of DatabaseHelper).
 */
public class EventNotificationStore {

    /** Deletes the rows; the table stays. False when the delete fails. */
    public static boolean clearTable(SQLiteDatabase database) {
        try {
            database.delete(DatabaseHelper.EVENT_NOTIFICATION_TABLE, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
