package com.sybelio.library.papercalculaterecognition.request

import android.content.Context
import android.content.Intent
import com.sybelio.library.papercalculaterecognition.commonpicfun.activity.CommonPicMainActivity
import com.sybelio.library.papercalculaterecognition.commonpicfun.activity.CommonTakePictureActivity

/**
 * Opens the picture pages the router asks for: the feature's first page, or the camera again for
 * the next picture. An open page is brought to the front rather than stacked again.
 */
object PicRouteHelper {

    @JvmStatic
    fun openPic(context: Context) = open(context, CommonPicMainActivity::class.java)

    @JvmStatic
    fun openPicAgain(context: Context) = open(context, CommonTakePictureActivity::class.java)

    private fun open(context: Context, page: Class<*>) {
        context.startActivity(Intent(context, page).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }
}
