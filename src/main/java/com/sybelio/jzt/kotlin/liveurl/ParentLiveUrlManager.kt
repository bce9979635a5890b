/*
 * Fetches the parent-side live-class entry settings and drives an image view from them.
 * getLiveRequest picks a host by environment, sends a GET request, and passes the icon and target
 * URL to audioImageView. That method loads the icon, shows the view and makes a tap open the web
 * page. A failed request or an unparsable reply hides the view instead.
 */
package com.sybelio.jzt.kotlin.liveurl

import android.content.Context
import android.view.View
import com.sybelio.config.AppConfig
import com.sybelio.app.request.RequestManager
import com.sybelio.jzt.account.ParentNavigator
import com.sybelio.library.views.AutoDownloadImgView
import com.sybelio.network.HttpRequest
import com.sybelio.utils.StringUtils
import org.json.JSONObject

/**
 * 家长端直播课Url入口逻辑
 */
@Deprecated("需求去掉")
class ParentLiveUrlManager {
    companion object {
        /**
         * 获取并设置直播课入口ImageView的支持
         */
        fun getLiveRequest (context: Context, imageView: AutoDownloadImgView) {
            val evt = AppConfig.getEnvironment()
            // This is the default host, used for any environment other than "test" or "staging".
            var host = "https://www.study-app.example"
            if ("test" == evt) {
                host = "https://student.test.study-app.example"
            } else if ("staging" == evt) {
                host = "https://student.staging.study-app.example"
            }

            RequestManager.getInstance().requestWithMethod(host + "/api/jzt/xueKfurl.vpage", true, HashMap<String, String>(), object : RequestManager.ResultCallback
            {
                override fun callbackMessage(isSuccess: Boolean, msg: String?, code: Int) {
                    if (isSuccess) {
                        try {
                            // The "data" field holds JSON encoded as a string, so it is read with
                            // optString and parsed a second time; if the field is missing, the
                            // empty string fails to parse and the view is hidden.
                            val jzt = JSONObject(msg).optString("data")
                            val jo = JSONObject(jzt)

                            // Missing keys give empty strings rather than throwing, so the view is
                            // still shown.
                            val img = jo.optString("iconImg")
                            val h5url = jo.optString("targetUrl")
                            audioImageView(context, img, h5url, imageView)
                        } catch (e: Exception) {
                            imageView.visibility = View.GONE
                        }


                    } else {
                        imageView.visibility = View.GONE
                    }
                }
            }, HttpRequest.Method.HTTP_METHOD_GET)
        }

        /**
         * 设置直播课入口ImageView
         */
        private fun audioImageView (context: Context, imageUrl : String, h5Url : String, imageView: AutoDownloadImgView?) {
            if (null != imageView) {
                imageView.loadImage(imageUrl)
                imageView.visibility = View.VISIBLE
                imageView.setOnClickListener {
                    // An empty target URL makes the tap do nothing.
                    if ( !StringUtils.isEmpty(h5Url) ) {
                        ParentNavigator.openWebViewByUrl(context, h5Url)
                    }
                }
            }
        }

    }
}
