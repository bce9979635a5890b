/*
 * Runs WeChat authorisation through the UMeng share API and passes the result to a single
 * listener. A lazily created shared object is reached through instance. A caller sets a listener
 * and then calls initWeixin with an activity. initWeixin holds the activity weakly, clears the
 * stored ids and asks for platform info only when WeChat is installed. umAuthListener keeps openid
 * and unionid from a completed result and forwards it, and it drops the listener on every outcome
 * except onStart.
 */
package com.sybelio.jzt.kotlin.liveurl

import android.app.Activity
import java.lang.ref.WeakReference

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.sybelio.jzt.util.AuthHelper
import com.sybelio.jzt.view.ToastUtils

class ParentCommonThirdLoginManager {

    companion object {
        var thirdLoginManager: ParentCommonThirdLoginManager? = null

        /**
         * Creates the object on first read with a plain null check and no locking.
         */
        val instance: ParentCommonThirdLoginManager
            get() {
                if (thirdLoginManager == null) {
                    thirdLoginManager = ParentCommonThirdLoginManager()
                }
                return thirdLoginManager!!
            }
    }

    var unionId: String? = ""
    var open_id: String? = ""
    /**
     * Held weakly so the manager does not keep a finished activity alive, and mContext returns
     * null once that activity is collected.
     */
    private var contextRef: WeakReference<Activity>? = null
    var mContext: Activity?
        get() = contextRef?.get()
        set(value) {
            contextRef = value?.let { WeakReference(it) }
        }


    fun initWeixin(context: Activity) {
        mContext = context
        // clears the data held by the shared instance
        instance.clearThreeData()
        if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
            UMShareAPI.get(context).getPlatformInfo(context, SHARE_MEDIA.WEIXIN, umAuthListener)
        } else {
            ToastUtils.makeCustomToast("此设备未安装微信，请安装后重试").show()
            // The listener is dropped here too, so setCallBackListener must be called again before
            // the next attempt.
            callbackListener = null
        }
    }

    fun clearThreeData() {
        open_id = ""
        unionId = ""
    }

    /**
     * Only one listener is held; each set replaces the previous one. It is let go when the
     * authorisation ends, so it keeps no screen alive.
     */
    var callbackListener: OnLoginThreeLoginCallBackListener? = null

    fun setCallBackListener(callbackListener: OnLoginThreeLoginCallBackListener) {
        this.callbackListener = callbackListener
    }

    private val umAuthListener = object : UMAuthListener {
        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            ToastUtils.makeCustomToast("取消了微信授权").show()
            // Passes the weakly held activity, which can already be null at this point.
            AuthHelper.clearAuth(mContext)
            callbackListener = null
        }

        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            // A missing key yields null, so open_id and unionId can become null rather than empty.
            open_id = data["openid"]
            unionId = data["unionid"]
            // The listener is called before it is cleared, so each authorisation reaches it at
            // most once.
            callbackListener?.onThreeLoginCallback(platform, action, data)
            callbackListener = null
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            ToastUtils.makeCustomToast("获取微信授权失败").show()
            callbackListener = null
        }

        override fun onStart(platform: SHARE_MEDIA) {
        }
    }

    interface OnLoginThreeLoginCallBackListener {
        fun onThreeLoginCallback(platform: SHARE_MEDIA, info: Int, data: Map<String, String>)
    }

}
