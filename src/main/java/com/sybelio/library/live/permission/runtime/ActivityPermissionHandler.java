/*
 * Asks Android for a scene's runtime permissions and, after a denial, shows a dialog that cannot
 * be dismissed and names the blocked features. Its cancel button reports the refusal to the
 * activity through PermissionResultListener. Its settings button opens the app's system details
 * page through startActivityForResult, using the scene's code. The activity is held weakly, and
 * each step first checks DeviceUtils.isActivityDestroyed so a torn-down activity is skipped. The
 * static dialog methods need no instance, which is how ScenePermissionUtils uses them after a
 * failed result.
 */
package com.sybelio.library.live.permission.runtime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.sybelio.library.live.core.util.DeviceUtils;

import java.lang.ref.WeakReference;

public class ActivityPermissionHandler implements PermissionRequest {
    /**
     * Held weakly so this handler does not keep a finished activity alive; each call reads it
     * again and checks it before use.
     */
    private final WeakReference<Activity> activityRef;

    public ActivityPermissionHandler(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void request(PermissionScene scene) {
        // The scene's code is the request code, so the system result comes back with a code that
        // PermissionScene.fromCode can map back to this scene.
        Activity activity = activityRef.get();
        if (!DeviceUtils.isActivityDestroyed(activity)) {
            ActivityCompat.requestPermissions(
                    activity,
                    scene.getPermissions(),
                    scene.getCode()
            );
        }
    }

    @Override
    public void showDenied(PermissionScene scene) {
        Activity activity = activityRef.get();
        if (!DeviceUtils.isActivityDestroyed(activity)) {
            showDisabledDialog(activity, scene);
        }
    }

    /**
     * Builds the feature text from the scene's permissions, for example "照相机权限" for the camera
     * scenes, and hands it to the dialog builder.
     */
    public static void showDisabledDialog(Activity activity, final PermissionScene scene) {
        final String permissionDesc = PermissionGroups.describePermissions(scene.getPermissions());
        buildDisabledDialog(activity, scene, permissionDesc);
    }

    public static void buildDisabledDialog(final Activity activity, final PermissionScene scene, String permissionDesc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        String msg = "您的" + permissionDesc + "功能被禁用。" +
                "开启请点击 \"去设置\"-\"权限\"-打开所需权限。";
        builder.setMessage(msg);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!DeviceUtils.isActivityDestroyed(activity)) {
                    // The activity must implement PermissionResultListener here, because this cast
                    // has no instanceof check.
                    PermissionResultListener listener = (PermissionResultListener) activity;
                    listener.onPermissionRefused(scene);
                }
            }
        });
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (!DeviceUtils.isActivityDestroyed(activity)) {
                    // The settings screen is started from a Runnable posted to the activity's UI
                    // thread, after the dialog has been dismissed.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ActivityPermissionHandler.openAppSettings(activity, scene);
                        }
                    });
                }
            }
        });
        // Not cancelable, so back or outside taps do nothing and the user must pick one of the two
        // buttons.
        builder.setCancelable(false);
        builder.show();
    }

    private static void openAppSettings(Activity activity, PermissionScene scene) {
        if (!DeviceUtils.isActivityDestroyed(activity)) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            intent.setData(uri);
            // Uses the scene's code again, so the activity's onActivityResult can tell which scene
            // sent the user to settings.
            activity.startActivityForResult(intent, scene.getCode());
        }
    }

}
