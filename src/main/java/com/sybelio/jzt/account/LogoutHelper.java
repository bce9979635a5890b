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

    /** Keeps where the skin package of a platform is found. */
    public static void setSkinConfig(String platform, String dir, String packageName, String fileNameSuffix) {
        PreferenceUtils.putString(PREFS, "skin_platform", platform);
        PreferenceUtils.putString(PREFS, "skin_dir", dir);
        PreferenceUtils.putString(PREFS, "skin_package_name", packageName);
        PreferenceUtils.putString(PREFS, "skin_file_suffix", fileNameSuffix);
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
