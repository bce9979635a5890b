/*
 * Entry point for opening this module from a link, which handles both the first launch and later
 * intents delivered to a running instance. It reads a "params" query parameter holding JSON and
 * acts on its from_type. Depending on that value it stores the user data in UserCallbackManager,
 * opens the picture screen through PicRouteHelper, or does both, and then closes itself. With no
 * params it clears the stored user state and opens the picture screen. A missing URI or unparsable
 * JSON shows an error toast instead.
 */
package com.sybelio.library.papercalculaterecognition.commonpicfun.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.sybelio.activity.BaseActivity
import com.sybelio.library.papercalculaterecognition.request.PicRouteHelper
import com.sybelio.library.papercalculaterecognition.request.UserCallbackManager
import com.sybelio.utils.StringUtils
import org.json.JSONObject

/**
 *用于App间通路由
 *
 */
class CommonRouterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }


    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            finish()
            return
        }
        val uri = intent.data
        if (uri != null) {
            val params = uri.getQueryParameter("params")
            // An absent or empty params value is a plain launch, so stale user data from an
            // earlier call is cleared first.
            if (StringUtils.isEmpty(params)) {
                //清除 用户 状态
                UserCallbackManager.getInstance().clearUserInfo()
                PicRouteHelper.openPic(this@CommonRouterActivity)
                finish()
                return
            } else {
                try {
                    val actionType = JSONObject(params).optString(KEY_FROM_TYPE)
                    // optString returns "" for a missing key, so an absent or unknown from_type
                    // matches no branch and the activity just finishes, with no toast.
                    when (actionType) {
                        FROM_TYPE_OPEN_PIC_ACTIVITY -> {
                            // Example:
                            // {"from_type":"open_pic_activity","key_current_sid":"42",...} stores
                            // sid "42" and the user info before the picture screen opens, so that
                            // screen sees the new data.
                            initUserParams(params)
                            PicRouteHelper.openPic(this@CommonRouterActivity)
                        }
                        FROM_TYPE_OPEN_PIC_AGAIN_ACTIVITY -> PicRouteHelper.openPicAgain(this@CommonRouterActivity)

                        FROM_TYPE_REFRESH_USER_INFO -> initUserParams(params)

                    }
                    finish()
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        //参数错误
        Toast.makeText(this@CommonRouterActivity, "信息参数传递错误!", Toast.LENGTH_LONG).show()
        finish()
    }

    /**
     * Parses the JSON on its own, so callers pass the raw string; missing keys become empty
     * strings.
     */
    fun initUserParams(params: String) {
        val optString = JSONObject(params)
        val userInfoJson = optString.optString(KEY_USER_INFO)
        val currentSid = optString.optString(KEY_CURRENT_SID)
        UserCallbackManager.getInstance().currentSid = currentSid
        UserCallbackManager.getInstance().setInitStudentInfos(userInfoJson)
    }

    companion object {
        const val KEY_FROM_TYPE = "from_type"
        const val KEY_USER_INFO = "key_user_info"
        const val KEY_CURRENT_SID = "key_current_sid"
        const val KEY_CURRENT_IS_LOGON = "key_current_is_login"
        const val FROM_TYPE_OPEN_PIC_ACTIVITY = "open_pic_activity"
        const val FROM_TYPE_OPEN_PIC_AGAIN_ACTIVITY = "open_pic_again_activity"
        const val FROM_TYPE_REFRESH_USER_INFO = "from_type_refresh_user_info"
    }
}
