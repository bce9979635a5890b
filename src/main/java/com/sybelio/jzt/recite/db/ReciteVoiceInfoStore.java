package com.sybelio.jzt.recite.db;

import android.database.sqlite.SQLiteDatabase;

import com.sybelio.jzt.database.DatabaseHelper;

/**
 * Recitation recordings kept locally (table POINT_RECITE_VOICE_INFO_TABLE of DatabaseHelper).
 */
public class ReciteVoiceInfoStore {

    /** Deletes the rows; the table stays. False when the delete fails. */
    public static boolean clearTable(SQLiteDatabase database) {
        try {
            database.delete(DatabaseHelper.POINT_RECITE_VOICE_INFO_TABLE, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
