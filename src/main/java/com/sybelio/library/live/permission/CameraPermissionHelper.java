/*
 * Checks and requests the camera runtime permission for an Activity and reacts to the outcome.
 * requestCameraPermission notifies the Activity at once when it already holds the permission and
 * implements PermissionGrantedListener. Otherwise it asks the system under request code 17. The
 * Activity must forward its permission result to onRequestPermissionsResult: a grant then reaches
 * the listener, and a refusal opens a dialog that can lead to the app's system settings page.
 */
package com.sybelio.library.live.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

@Deprecated
public class CameraPermissionHelper {

    /**
     * onRequestPermissionsResult reacts only to this code. Any other request in the same Activity
     * that also used 17 would be handled here too.
     */
    private static final int REQUEST_CODE_CAMERA = 17;
    private static final String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };

    /**
     * 判断是否有相机权限
     */
    public static boolean hasCameraPermission(Activity activity) {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请相机权限
     */
    public static void requestCameraPermission(Activity activity) {
        // When the permission is already held, an Activity that is not a PermissionGrantedListener
        // gets no signal at all.
        if (PermissionUtils.hasAllPermissions(activity, CAMERA_PERMISSIONS)) {
            if (activity instanceof PermissionGrantedListener) {
                ((PermissionGrantedListener) activity).onPermissionGranted();
            }
            return;
        }
        // Both branches send the same request with the same code. When a rationale is due, the
        // request goes through a CameraPermissionCallback that holds the Activity weakly.
        if (PermissionUtils.shouldShowRationale(activity, CAMERA_PERMISSIONS)) {
            CameraPermissionCallback callback = new CameraPermissionCallback(activity);
            callback.requestPermissions();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
        }
    }

    /**
     * 相机权限被删，需要重新设置
     */
    public static void showCameraSettingsDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("照相机权限修改。请点击 \"去设置\"-\"权限\"-设置所需权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings(activity);
            }
        });
        // The dialog is not cancelable, so it closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 权限设置界面
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI built from this app's own package name opens its details page, where
        // the user can change permissions.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * 权限申请结果回调
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA: {
                // allGranted treats an empty results array as refused, so an interrupted request
                // also ends in the settings dialog.
                if (PermissionUtils.allGranted(grantResults)) {
                    if (activity instanceof PermissionGrantedListener) {
                        ((PermissionGrantedListener) activity).onPermissionGranted();
                    }
                } else {
                    // Whether or not a rationale is due, the outcome is the same settings dialog.
                    if (!PermissionUtils.shouldShowRationale(activity, CAMERA_PERMISSIONS)) {
                        showCameraSettingsDialog(activity);
                    } else {
                        showCameraSettingsDialog(activity);
                    }
                }
            }
            break;
            default:
                break;
        }

    }

    /**
     * The Activity is kept in a WeakReference so a pending callback does not hold it alive. Once
     * the Activity has been collected, both methods do nothing.
     */
    private static final class CameraPermissionCallback implements PermissionCallback {

        private final WeakReference<Activity> activityRef;

        private CameraPermissionCallback(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void requestPermissions() {
            Activity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
            }
        }

        @Override
        public void showPermissionDenied() {
            Activity activity = activityRef.get();
            if (activity != null) {
                showCameraSettingsDialog(activity);
            }
        }
    }
}
