package com.sybelio.library.papercalculaterecognition.request

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import com.sybelio.library.papercalculaterecognition.commonpicfun.activity.CommonPicSelectStdDialogActivity
import com.sybelio.library.papercalculaterecognition.jni.ImageCheck
import com.sybelio.library.papercalculaterecognition.util.ImageCompressor
import com.sybelio.utils.PreferenceUtils

/**
 * The camera page's helpers: the child chooser, run-time permissions, the picture's preparation
 * (scaled and compressed as the paper pages do it) and the texts of the quality check's faults.
 */
object CommonPicHelper {

    /** Code of a picture in which the server recognised nothing. */
    const val CHECK_NOTHING_RECOGNISED = 11

    @JvmStatic
    fun showSelectStudentDialog(activity: Activity) {
        activity.startActivity(Intent(activity, CommonPicSelectStdDialogActivity::class.java))
    }

    /**
     * Tells "GRANTED" when the app holds the permission, "DENIED" when the user refused it before;
     * otherwise asks for it (the user tries again once it is granted).
     */
    @JvmStatic
    fun requestPermission(activity: Activity, permission: String, listener: (String) -> Unit) {
        when {
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED -> listener("GRANTED")
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> listener("DENIED")
            else -> ActivityCompat.requestPermissions(activity, arrayOf(permission), 0)
        }
    }

    /**
     * Scales and compresses the picture into the temporary folder (the paper pages' settings);
     * callback(0, new path) or, when that fails, (1, the original path).
     */
    @JvmStatic
    fun processImage(path: String, callback: (Int, String) -> Unit) {
        val width = PreferenceUtils.getInt("shared_preferences_set", "shared_preferences_max_width_for_compress", 1080)
        val factor = PreferenceUtils.getInt("shared_preferences_set", "shared_preferences_factor_for_compress", 80)
        ImageCompressor(width, factor).compress(path, object : ImageCompressor.CompressCallback {
            override fun onSuccess(path: String) = callback(0, path)
            override fun onFailure(path: String, message: String?) = callback(1, path)
        })
    }

    @JvmStatic
    fun getCheckErrorMessage(code: Int): String = when (code) {
        ImageCheck.TOO_BRIGHT -> "照片太亮了，请避开强光重新拍一张"
        ImageCheck.TOO_DARK -> "照片太暗了，请在光线充足的地方重新拍一张"
        ImageCheck.BLURRED -> "照片不清晰，请对准题目重新拍一张"
        CHECK_NOTHING_RECOGNISED -> "没有识别到题目，请对准口算题重新拍一张"
        else -> "照片无法识别，请重新拍一张"
    }
}
