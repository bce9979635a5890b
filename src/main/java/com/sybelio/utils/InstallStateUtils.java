package com.sybelio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * How this start relates to the last one: 0 first install, 1 recovery (an older version than the
 * one that last ran), 2 update, -1 the same version as before. Records the running version.
 */
public final class InstallStateUtils {

    private static final String FILE = "shared_preferences_set";

    private InstallStateUtils() {
    }

    public static int getInstallState(Context context) {
        long currentCode;
        String currentName;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentCode = info.versionCode;
            currentName = info.versionName;
        } catch (Exception e) {
            return -1;
        }
        long lastCode = PreferenceUtils.getLong(FILE, "apk_version_code", -1L);
        PreferenceUtils.putLong(FILE, "apk_version_code", currentCode);
        PreferenceUtils.putString(FILE, "apk_version_name", currentName);
        if (lastCode == -1L) {
            return 0;
        }
        if (currentCode > lastCode) {
            return 2;
        }
        return currentCode < lastCode ? 1 : -1;
    }
}
