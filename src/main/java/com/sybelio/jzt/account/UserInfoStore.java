package com.sybelio.jzt.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.utils.AppContextHolder;

/**
 * Keeps each account's login answer (the raw parent info) and user id by login name, in the
 * preferences of one store slot.
 */
public class UserInfoStore {
    private final SharedPreferences prefs;

    private UserInfoStore(int slot) {
        prefs = AppContextHolder.getContext().getSharedPreferences("user_info_store_" + slot, Context.MODE_PRIVATE);
    }

    public static UserInfoStore getInstance(int slot) {
        return new UserInfoStore(slot);
    }

    public void save(String loginName, String data) {
        prefs.edit().putString("info_" + loginName, data).apply();
    }

    public void saveUserId(String loginName, String userId) {
        prefs.edit().putString("user_id_" + loginName, userId).apply();
    }

    /** The stored info of an account, or null when none was stored. */
    public MyInfoItem getMyInfoItem(String loginName) {
        String data = prefs.getString("info_" + loginName, null);
        return data == null ? null : new Gson().fromJson(data, MyInfoItem.class);
    }
}
