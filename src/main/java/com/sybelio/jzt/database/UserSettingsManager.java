package com.sybelio.jzt.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.sybelio.utils.AppContextHolder;

/** Keeps the settings that the login answer carries, per user, in the preferences of one slot. */
public class UserSettingsManager {
    private final SharedPreferences prefs;

    private UserSettingsManager(int slot) {
        prefs = AppContextHolder.getContext().getSharedPreferences("user_settings_" + slot, Context.MODE_PRIVATE);
    }

    public static UserSettingsManager getSettings(int slot) {
        return new UserSettingsManager(slot);
    }

    public void updateSettings(long userId, String settings) {
        prefs.edit().putString(String.valueOf(userId), settings).apply();
    }

    /** Deletes the rows of the user info table (DatabaseHelper clears it on a downgrade). */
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
