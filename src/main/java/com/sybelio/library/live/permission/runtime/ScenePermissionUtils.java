/*
 * Entry points for scene-based permission handling. requestPermissions either reports an
 * already-granted scene at once or starts the system request with the scene's code. The activity
 * forwards the system callback to onRequestPermissionsResult, which maps the code back to a scene
 * and either reports the grant or shows the denied dialog from ActivityPermissionHandler.
 */
package com.sybelio.library.live.permission.runtime;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.sybelio.library.live.core.util.DeviceUtils;
import com.sybelio.library.live.permission.PermissionUtils;

public class ScenePermissionUtils {

    /**
     * Returns false for a destroyed activity, so a dead screen never counts as granted.
     */
    public static boolean checkPermissions(Activity activity, PermissionScene scene) {
        if (DeviceUtils.isActivityDestroyed(activity)) {
            return false;
        }
        return hasPermissions(activity, scene.getPermissions());
    }

    public static boolean hasPermissions(Activity activity, String... permissions) {
        if (DeviceUtils.isActivityDestroyed(activity)) {
            return false;
        }
        return PermissionUtils.hasAllPermissions(activity, permissions);
    }

    /**
     * If the scene's permissions are already granted, the listener is called without any system
     * dialog, and only when the activity implements PermissionResultListener. Both other branches
     * issue the same system request with the scene's code; the rationale branch goes through
     * ActivityPermissionHandler.
     */
    public static void requestPermissions(Activity activity, PermissionScene scene) {
        if (!DeviceUtils.isActivityDestroyed(activity)) {
            if (checkPermissions(activity, scene)) {
                if (activity instanceof PermissionResultListener) {
                    PermissionResultListener listener = (PermissionResultListener) activity;
                    listener.onPermissionGranted(scene);
                }
            } else if (PermissionUtils.shouldShowRationale(activity, scene.getPermissions())) {
                PermissionRequest handler = new ActivityPermissionHandler(activity);
                handler.request(scene);
            } else {
                ActivityCompat.requestPermissions(activity, scene.getPermissions(), scene.getCode());
            }
        }
    }

    /**
     * Codes from other, non-scene requests map to null and are ignored. A single denied entry in
     * grantResults is enough to show the disabled dialog instead of reporting a grant.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        PermissionScene scene = PermissionScene.fromCode(requestCode);
        if (scene != null) {
            if (PermissionUtils.allGranted(grantResults)) {
                if (activity instanceof PermissionResultListener) {
                    PermissionResultListener listener = (PermissionResultListener) activity;
                    listener.onPermissionGranted(scene);
                }
            } else {
                ActivityPermissionHandler.showDisabledDialog(activity, scene);
            }
        }
    }
}
