/*
 * Checks and requests the microphone runtime permission for an Activity under request code 27, and
 * turns a refusal into a dialog that can open the app's system settings. hasMicPermission,
 * requestMicPermission and openAppSettings return early for a null or finishing Activity. The
 * result callback also skips the listener in that case. The Activity must forward its permission
 * result to onRequestPermissionsResult so that a grant reaches a PermissionGrantedListener
 * Activity.
 */
package com.sybelio.library.live.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

@Deprecated
public class MicPermissionHelper {

    /**
     * Only results carrying 27 are handled by onRequestPermissionsResult, and other codes fall to
     * the empty default.
     */
    private static final int REQUEST_CODE_MIC = 27;
    private static final String[] MIC_PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 判断是否有麦克风权限
     */
    public static boolean hasMicPermission(Activity activity) {
        // A null or finishing Activity reports false, so callers treat it as not granted. Below
        // Android 6, runtime permissions do not exist and true is returned.
        if (activity == null || activity.isFinishing()) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * 申请麦克风权限
     */
    public static void requestMicPermission(Activity activity) {
        // For a null or finishing Activity nothing is requested, and no listener is told.
        if (activity == null || activity.isFinishing()) return;
        if (PermissionUtils.hasAllPermissions(activity, MIC_PERMISSIONS)) {
            if (activity instanceof PermissionGrantedListener) {
                ((PermissionGrantedListener) activity).onPermissionGranted();
            }
            return;
        }
        // Both branches issue the same microphone request. The rationale branch goes through a
        // MicPermissionCallback holding the Activity weakly.
        if (PermissionUtils.shouldShowRationale(activity, MIC_PERMISSIONS)) {
            MicPermissionCallback callback = new MicPermissionCallback(activity);
            callback.requestPermissions();
        } else {
            ActivityCompat.requestPermissions(activity, MIC_PERMISSIONS, REQUEST_CODE_MIC);
        }
    }

    /**
     * 麦克风权限被删，需要重新设置
     */
    public static void showMicSettingsDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("麦克风权限修改。请点击 \"去设置\"-\"权限\"-设置所需权限。");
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
        // Cancel is disabled, so only the two buttons dismiss the dialog.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 权限设置界面
     */
    public static void openAppSettings(Activity activity) {
        // The guard covers the dialog's settings button being pressed after the Activity has
        // started finishing.
        if (activity == null || activity.isFinishing()) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * 权限申请结果回调
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_MIC: {
                if (PermissionUtils.allGranted(grantResults)) {
                    // A finishing Activity is not notified even when every result is granted.
                    if (activity != null && !activity.isFinishing() && activity instanceof PermissionGrantedListener) {
                        ((PermissionGrantedListener) activity).onPermissionGranted();
                    }
                } else {
                    // Both outcomes of the rationale check open the same settings dialog, and an
                    // empty results array lands here too.
                    if (!PermissionUtils.shouldShowRationale(activity, MIC_PERMISSIONS)) {
                        showMicSettingsDialog(activity);
                    } else {
                        showMicSettingsDialog(activity);
                    }
                }
            }
            break;
            default:
                break;
        }

    }

    /**
     * The Activity is kept in a WeakReference, so both methods do nothing after it has been
     * collected.
     */
    private static final class MicPermissionCallback implements PermissionCallback {

        private final WeakReference<Activity> activityRef;

        private MicPermissionCallback(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void requestPermissions() {
            Activity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, MIC_PERMISSIONS, REQUEST_CODE_MIC);
            }
        }

        @Override
        public void showPermissionDenied() {
            Activity activity = activityRef.get();
            if (activity != null) {
                showMicSettingsDialog(activity);
            }
        }
    }
}
