/*
 * missing narrows the requested permissions to those not yet granted. Both checkPermissions
 * overloads return true when nothing is missing; otherwise they ask the system for only the
 * missing ones and return false, so the caller carries on in its permission-result callback under
 * the same request code. onPermissionsDenied then shows a toast naming the permissions by their
 * short names.
 */
package com.sybelio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: check, and ask for the missing ones with a request code that comes back
 * to the caller's onRequestPermissionsResult.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Keeps the input order; an empty array means everything is granted.
     */
    private static String[] missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * True when all are granted; otherwise asks for the missing ones and returns false.
     */
    public static boolean checkPermissions(Activity activity, String[] permissions, int requestCode) {
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing, requestCode);
        return false;
    }

    /**
     * Requests through the fragment, so the answer reaches the fragment's own
     * onRequestPermissionsResult.
     */
    public static boolean checkPermissions(Fragment fragment, String[] permissions, int requestCode) {
        String[] missing = missing(fragment.getContext(), permissions);
        if (missing.length == 0) {
            return true;
        }
        fragment.requestPermissions(missing, requestCode);
        return false;
    }

    public static boolean checkAndRequestPermissions(Activity activity, String[] permissions, int requestCode) {
        return checkPermissions(activity, permissions, requestCode);
    }

    /**
     * Tells the user which permissions the screen still needs.
     */
    public static void onPermissionsDenied(Activity activity, String[] permissions) {
        StringBuilder names = new StringBuilder();
        for (String permission : permissions) {
            // Keeps the text after the last dot, e.g. "android.permission.CAMERA" → "CAMERA",
            // joined with ", ".
            names.append(names.length() == 0 ? "" : ", ").append(permission.substring(permission.lastIndexOf('.') + 1));
        }
        // The toast asks the user to turn the listed permissions on in settings.
        Toast.makeText(activity, "请在设置中开启权限: " + names, Toast.LENGTH_LONG).show();
    }
}
