/*
 * Turns a server-info reply into an ImageInfo, stores it in UserCallbackManager, then tells
 * CameraPermissionHelper the info is loaded. A failed request or null data stores nothing.
 */
package com.sybelio.library.papercalculaterecognition.commonpicfun.activity

import com.sybelio.library.papercalculaterecognition.model.ImageInfo
import com.sybelio.library.papercalculaterecognition.request.CameraPermissionHelper
import com.sybelio.library.papercalculaterecognition.request.UserCallbackManager
import com.sybelio.utils.JsonUtils

object ImageInfoCallback : Function3<Boolean, String?, Int, Unit> {

    override fun invoke(success: Boolean, data: String?, code: Int) {
        saveImageInfo(success, data, code)
    }

    private fun saveImageInfo(success: Boolean, data: String?, code: Int) {
        if (success) {
            val gson = JsonUtils.getGson()
            if (data != null) {
                // Malformed JSON makes fromJson throw here.
                val info = gson.fromJson(data, ImageInfo::class.java)
                UserCallbackManager.getInstance().setImageInfo(info)
                // Called after setImageInfo, so the helper is notified only once the info is
                // stored.
                CameraPermissionHelper.onImageInfoLoaded()
            }
        }
    }
}
