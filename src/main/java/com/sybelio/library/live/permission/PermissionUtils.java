package com.sybelio.library.live.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.support.v4.util.SimpleArrayMap;

public final class PermissionUtils {

    /**
     * Maps a permission to the first API level where it is checked. Below that level
     * hasAllPermissions skips it as if granted.
     */
    private static final SimpleArrayMap<String, Integer> MIN_SDK_BY_PERMISSION = new SimpleArrayMap<String, Integer>(8);

    static {
        MIN_SDK_BY_PERMISSION.put("com.android.voicemail.permission.ADD_VOICEMAIL", 14);
        MIN_SDK_BY_PERMISSION.put("android.permission.BODY_SENSORS", 20);
        MIN_SDK_BY_PERMISSION.put("android.permission.READ_CALL_LOG", 16);
        MIN_SDK_BY_PERMISSION.put("android.permission.READ_EXTERNAL_STORAGE", 16);
        MIN_SDK_BY_PERMISSION.put("android.permission.WRITE_EXTERNAL_STORAGE", 16);
        MIN_SDK_BY_PERMISSION.put("android.permission.USE_SIP", 9);
        MIN_SDK_BY_PERMISSION.put("android.permission.WRITE_CALL_LOG", 16);
        MIN_SDK_BY_PERMISSION.put("android.permission.SYSTEM_ALERT_WINDOW", 23);
        MIN_SDK_BY_PERMISSION.put("android.permission.WRITE_SETTINGS", 23);
        MIN_SDK_BY_PERMISSION.put("android.permission.CAMERA", 23);
        MIN_SDK_BY_PERMISSION.put("android.permission.RECORD_AUDIO", 23);
        MIN_SDK_BY_PERMISSION.put("android.permission.RECORD_AUDIO", 23);
    }

    private PermissionUtils() {
    }

    /**
     * An empty array returns false, so a cancelled request counts as denied. Any entry not granted
     * also returns false.
     */
    public static boolean allGranted(int... grantResults) {
        boolean result = false;
        if (grantResults.length != 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        boolean result = true;
        // If the package lookup fails, targetSdkVersion stays 0 and the support-library check is
        // used.
        int targetSdkVersion = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Below API 23 this returns true, since permissions are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // targetSdkVersion >= 23, 使用SDK提供的接口动态判断权限
                result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                // targetSdkVersion < 23, 兼容处理 ：使用support.v4包中的方法来判断权限
                result = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
            }
        }
        return result;
    }

    /**
     * Permissions not in the table always count as supported. Example: CAMERA on API 22 returns
     * false and is skipped.
     */
    private static boolean isPermissionSupported(String permission) {
        Integer minSdk = MIN_SDK_BY_PERMISSION.get(permission);
        if (minSdk != null) {
            if (Build.VERSION.SDK_INT < minSdk) return false;
        }
        return true;
    }

    /**
     * Unsupported permissions are skipped. An empty list returns true.
     */
    public static boolean hasAllPermissions(Context context, String... permissions) {
        boolean result = false;
        for (String permission : permissions) {
            if (isPermissionSupported(permission) && !checkPermissionQuietly(context, permission)) {
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * A RuntimeException from the checker counts as not granted.
     */
    private static boolean checkPermissionQuietly(Context context, String permission) {
        boolean result = false;
        try {
            result = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            // 检查失败视为未授权
        }
        return result;
    }

    /**
     * True as soon as any one permission needs a rationale. An empty list gives false.
     */
    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        boolean result = false;
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean shouldShowRationale(Fragment fragment, String... permissions) {
        boolean result = false;
        for (String permission : permissions) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
