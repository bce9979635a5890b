/*
 * Gathers one request's settings through chained setters, then request splits the permissions into
 * granted and missing and picks one of three outcomes. onPermissionResult turns the system's
 * answer into onGranted or onDenied. A listener must be set before either call, since both use it
 * without a null check.
 */
package com.galveren.flippedjxb.sdk.data;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.galveren.flippedjxb.sdk.Listener.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks a screen's runtime permissions: with(activity).addRequestCode(c).permissions(...)
 * .setPermissionsListener(l).request(). Granted ones answer onGranted at once; a permission refused
 * before first gets onShowRationale, unless the user has agreed to be asked again
 * (setIsPositive(true)); the screen hands its onRequestPermissionsResult to onPermissionResult.
 */
public class PermissionManager {
    private final Activity activity;
    private int requestCode;
    /**
     * With no permissions given, nothing is missing, so request answers onGranted at once.
     */
    private String[] permissions = new String[0];
    private PermissionListener listener;
    /**
     * Defaults to false, so a permission refused before leads to the rationale instead of the
     * system dialog.
     */
    private boolean positive;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionManager permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionManager setPermissionsListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionManager setIsPositive(boolean positive) {
        this.positive = positive;
        return this;
    }

    public PermissionManager request() {
        List<String> missing = new ArrayList<>();
        boolean refusedBefore = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // One refused-before permission sends the whole request to the rationale. For
                // example, with camera granted and audio refused before, missing is [audio] and
                // onShowRationale gets [audio].
                refusedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
        } else if (refusedBefore && !positive) {
            listener.onShowRationale(missing.toArray(new String[0]));
        } else {
            // Only the missing permissions are asked for. The request code returns through the
            // screen's result callback.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
        return this;
    }

    public void onPermissionResult(String[] permissions, int[] grantResults) {
        // An empty result, as Android gives for an interrupted request, counts as denied.
        if (grantResults.length == 0) {
            listener.onDenied();
            return;
        }
        for (int result : grantResults) {
            // A single refusal among several answers onDenied for the whole request.
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onDenied();
                return;
            }
        }
        listener.onGranted();
    }
}
