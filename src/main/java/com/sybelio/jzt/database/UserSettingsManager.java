package com.sybelio.jzt.database;

import android.content.Context;
import android.content.SharedPreferences;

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

}
