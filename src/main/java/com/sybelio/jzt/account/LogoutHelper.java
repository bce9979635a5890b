package com.sybelio.jzt.account;

import android.content.Context;
import android.content.Intent;

import com.sybelio.utils.PreferenceUtils;

/**
 * The signed-in flag (preference "is_login", read by the splash screen; the application calls it
 * isSkinEnabled) and signing out.
 */
public class LogoutHelper {

    static final String PREFS = "shared_preferences_set";
    static final String KEY_LOGIN = "is_login";
    private static final String LOGIN_SCREEN = "com.sybelio.jzt.kotlin.activity.login.ParentLoginChooseActivityKT";

    public static boolean isSkinEnabled() {
        return PreferenceUtils.getBoolean(PREFS, KEY_LOGIN, false);
    }

    public static void setSkinEnabled(boolean enable) {
        PreferenceUtils.putBoolean(PREFS, KEY_LOGIN, enable);
    }

    public static boolean isLoggedIn() {
        return isSkinEnabled();
    }

    /**
     * Keeps the account a login signed in with (the application calls it setSkinConfig): its
     * phone, password, user id and session key, which the requests and pages read.
     */
    public static void setSkinConfig(String phone, String password, String userId, String sessionKey) {
        PreferenceUtils.putString(PREFS, "login_name", phone);
        PreferenceUtils.putString(PREFS, "login_password", password);
        PreferenceUtils.putString(PREFS, UserInfoManager.KEY_USER_ID, userId);
        PreferenceUtils.putString(PREFS, UserInfoManager.KEY_SESSION, sessionKey);
    }

    /** Clears the signed-in account and opens the login screen. */
    public static void logout(Context context) {
        UserInfoManager.getInstance().clearLoginInfo();
        redirectToLogin(context);
    }

    /** Opens the login chooser on a new task. */
    public static void redirectToLogin(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, LOGIN_SCREEN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
