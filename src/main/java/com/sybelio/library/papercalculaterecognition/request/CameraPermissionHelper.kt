package com.sybelio.library.papercalculaterecognition.request

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import com.sybelio.library.dialog.DialogCallbacks
import com.sybelio.library.papercalculaterecognition.commonpicfun.activity.CommonTakePictureActivity
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog

/**
 * The camera's run-time permission and the start of the camera page.
 */
object CameraPermissionHelper {

    /** "NO_CAMERA" on a device without a camera, else as CommonPicHelper.requestPermission. */
    @JvmStatic
    fun requestCameraPermission(activity: Activity, listener: (String) -> Unit) {
        if (!activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            listener("NO_CAMERA")
            return
        }
        CommonPicHelper.requestPermission(activity, Manifest.permission.CAMERA, listener)
    }

    @JvmStatic
    fun startCamera(activity: Activity) {
        activity.startActivity(Intent(activity, CommonTakePictureActivity::class.java))
    }

    /** Explains the refused camera; "去设置" opens the app's settings: callback(true), else (false). */
    @JvmStatic
    fun showPermissionDeniedDialog(activity: Activity, callback: (Boolean) -> Unit) {
        CommonDialog.createDialog(activity, "", "拍照批改需要相机权限，请在设置中允许使用相机", DialogCallbacks.ConfirmListener {
            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
            callback(true)
        }, DialogCallbacks.ConfirmListener { callback(false) }, true, "去设置", "取消").show()
    }

    /** The pages' addresses have arrived (kept by UserCallbackManager); nothing here depends on them. */
    @JvmStatic
    fun onImageInfoLoaded() {
    }
}
