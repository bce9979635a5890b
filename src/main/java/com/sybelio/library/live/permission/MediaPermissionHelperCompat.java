/*
 * Requests microphone, external storage read and write, and camera permissions as one group for an
 * Activity, using request code 7. requestMediaPermissions notifies a PermissionGrantedListener
 * Activity immediately when every permission is already held, and otherwise starts the system
 * request. The Activity must route its result into onRequestPermissionsResult. A full grant there
 * calls the listener; otherwise the storage, camera and microphone checks produce a joined name
 * for a non-cancelable dialog, whose settings button opens the app's details page.
 */
package com.sybelio.library.live.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;

@Deprecated
public class MediaPermissionHelperCompat {

    /**
     * MediaPermissionHelper uses this same code. Whichever of the two helpers receives the
     * forwarded result handles it.
     */
    private static final int REQUEST_CODE_MEDIA = 7;

    /**
     * The request succeeds only if all four entries are granted, and a single refusal fails it.
     */
    private static final String[] MEDIA_PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Because a plain Context is accepted, this check works outside an Activity. PermissionUtils
     * answers true before Android 6.
     */
    public static boolean hasMediaPermissions(Context context) {
        return PermissionUtils.hasAllPermissions(context, MEDIA_PERMISSIONS);
    }

    public static void requestMediaPermissions(Activity activity) {
        if (PermissionUtils.hasAllPermissions(activity, MEDIA_PERMISSIONS)) {
            if (activity instanceof PermissionGrantedListener) {
                ((PermissionGrantedListener) activity).onPermissionGranted();
            }
            return;
        }

        // Either branch ends in the same request for all four permissions. When a rationale is
        // due, the call goes through a weakly held MediaPermissionCallbackCompat.
        if (PermissionUtils.shouldShowRationale(activity, MEDIA_PERMISSIONS)) {
            MediaPermissionCallbackCompat callback = new MediaPermissionCallbackCompat(activity);
            callback.requestPermissions();

        } else {
            ActivityCompat.requestPermissions(activity, MEDIA_PERMISSIONS, REQUEST_CODE_MEDIA);
        }
    }

    public static void showDeniedDialog(final Activity activity, String permissionName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        // The supplied name is placed into %s, in front of the fixed instruction text.
        builder.setMessage(String.format("%s被禁用。开启请点击 \"去设置\"-\"权限\"-打开所需权限。", permissionName));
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
        // With cancel disabled, back or an outside tap does not close the dialog, so one of the
        // buttons must be pressed.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Being private, this is reached only through the dialog's settings button.
     */
    private static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_MEDIA: {
                if (PermissionUtils.allGranted(grantResults)) {
                    if (activity instanceof PermissionGrantedListener) {
                        ((PermissionGrantedListener) activity).onPermissionGranted();
                    }
                } else {
                    // The names come from fresh permission checks, not from grantResults, and 、
                    // separates them. For example, refused camera alone gives 照相机权限, while camera
                    // plus microphone gives 照相机权限、麦克风权限. READ_EXTERNAL_STORAGE is not looked up.
                    String permissionName = "";
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        permissionName += "SD卡读写权限";
                    }
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        if (permissionName.length() > 0) {
                            permissionName += "、";
                        }
                        permissionName += "照相机权限";
                    }
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        if (permissionName.length() > 0) {
                            permissionName += "、";
                        }
                        permissionName += "麦克风权限";
                    }

                    // This runs for every non-grant outcome, an empty results array included.
                    showDeniedDialog(activity, permissionName);
                }
            }
            break;

            default:
                break;
        }

    }

    /**
     * A WeakReference holds the Activity, and a collected Activity makes both methods return
     * without action. The denial path shows a fixed name rather than a computed list.
     */
    private static final class MediaPermissionCallbackCompat implements PermissionCallback {

        private final WeakReference<Activity> activityRef;

        private MediaPermissionCallbackCompat(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void requestPermissions() {
            Activity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, MEDIA_PERMISSIONS, REQUEST_CODE_MEDIA);
            }
        }

        @Override
        public void showPermissionDenied() {
            Activity activity = activityRef.get();
            if (activity != null) {
                showDeniedDialog(activity, "所需权限被禁用");
            }
        }
    }
}
