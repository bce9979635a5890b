/*
 * Turns incoming URIs into screens. ARouter is set up once at app start.
 * openFromThreeToArouterActivity strips the leading slash from the URI path and compares it with
 * ParentARouterPath names, sending matches straight to ParentNavigator, AiNavigator, DubbingHelper
 * or a MainActivity tab intent. Any other path goes through ARouter's own route table, where
 * RouteCallback handles a route that is not found. initARouter must run before the other ARouter
 * calls, and injectActivity fills an activity's injected fields.
 */
package com.sybelio.jzt.arouter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.sybelio.ai.router.AiNavigator
import com.sybelio.jzt.AppConfig
import com.sybelio.jzt.account.ParentNavigator
import com.sybelio.jzt.activity.MainActivity
import com.sybelio.jzt.fragment.ParentFragment
import com.sybelio.jzt.fragment.ParentLiveFragment
import com.sybelio.jzt.fragment.ParentStudySelfFragment
import com.sybelio.jzt.fragment.StudyProgressFragment
import com.sybelio.jzt.fragment.UserFragment
import com.sybelio.jzt.helper.DubbingHelper
import com.sybelio.utils.StringUtils
import org.json.JSONException
import org.json.JSONObject

object ParentARouterManager {
    /**
     * 初始化 AROUTER
     * @param app Application
     */
    fun initARouter(app: Application) {
        // Any exception during setup is swallowed, so app startup goes on either way.
        try {
            // Logging, debug mode and stack-trace printing are turned on only when
            // AppConfig.isEnvSwitchOn() is true, and they are set before init so that init runs
            // with them.
            if (AppConfig.isEnvSwitchOn()) {
                ARouter.openLog()
                ARouter.openDebug()
                ARouter.printStackTrace()
            }
            ARouter.init(app)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * 注入 ACTIVITY
     * @param activity Activity
     */
    fun injectActivity(activity: Activity) {
        try {
            // Fills the activity's autowired fields from its intent. Failures are swallowed, which
            // leaves those fields at their defaults.
            ARouter.getInstance().inject(activity)
        } catch (e: java.lang.Exception) {
        }
    }

    fun openARouterTrans(uri: Uri) {
        // Navigates with no context or callback, so a missing route does not reach RouteCallback's
        // fallback.
        ARouter.getInstance().build(uri).navigation()
    }

    /**
     * @param uri
     * @param context
     */
    fun openNativeRouterActivity(uri: Uri, context: Context, isNative: Boolean = false) {
        // The callback sends the user back to the main screen when no route matches, unless
        // isNative is true.
        ARouter.getInstance().build(uri).navigation(context, RouteCallback(isNative, context))
    }

    fun openFromThreeToArouterActivity(uri: Uri, context: Context, isNative: Boolean = false) {
        // A null path becomes empty, and one leading slash is removed, so "/main" and "main" both
        // match NATIVE_PATH_MAIN.
        var path = uri.path ?: ""
        if (path.startsWith("/")) {
            path = path.substring(1, path.length)
        }
        // Read once for all branches, but only the web, scheme-host and dubbing branches use it.
        // For dubbing it carries JSON, not an address.
        val url = uri.getQueryParameter("url")

        when (path) {
            ParentARouterPath.NATIVE_PATH_WEB -> {
                val initParams = uri.getQueryParameter("initParams")
                openWebView(context, url, initParams)
            }
            ParentARouterPath.NATIVE_ROUTER_SCHEME_HOST -> {
                ParentNavigator.openWebViewAndVideo(context, url)
            }
            ParentARouterPath.NATIVE_PATH_MAIN -> {
                // A missing or blank tab ends up as text that toIntOrNull turns into null, which
                // gives tab 0. For example, "?tab=2" opens tab 2 and "?tab=x" opens tab 0.
                var tab = uri.getQueryParameter("tab") ?: ""
                if (StringUtils.isEmpty(tab)) {
                    tab = ""
                }
                openMainTab(context, tab.toIntOrNull() ?: 0)
            }
            ParentARouterPath.NATIVE_PATH_DUBBING -> {
                openDubbing(context, url)
            }
            // NATIVE_PATH_LISTEN_ALIAS has the same value as NATIVE_PATH_BOOK_LISTEN, so all of
            // these names lead to the default point-read shelf.
            ParentARouterPath.NATIVE_PATH_BOOK_LISTEN, ParentARouterPath.NATIVE_PATH_LISTEN_ALIAS, ParentARouterPath.NATIVE_PATH_POINT_READ -> {
                ParentNavigator.openPointReadShelfDefault(context)
            }
            ParentARouterPath.NATIVE_PATH_HOMEWORK_STATUS_ORIGIN -> {
                val idsParam = uri.getQueryParameter("")
                // A missing origin is passed on as an empty string rather than null.
                val origin = uri.getQueryParameter("origin")
                ParentNavigator.openHwThreeActivity(context, idsParam, "", origin ?: "")
            }
            ParentARouterPath.NATIVE_PATH_FRIESENGLISH -> {
                val from = uri.getQueryParameter("from")
                AiNavigator.openIndex(context, from)
            }
            else -> {
                // Paths not handled above go to the ARouter table with the full original URI,
                // leading slash included.
                openNativeRouterActivity(uri, context, isNative)
            }
        }
    }

    /**
     * open wb
     *
     * @param context
     * @param url
     */
    private fun openWebView(context: Context, url: String?, initParams: String?) {
        ParentNavigator.openWebViewWithRefer(context, url, initParams)
    }

    /**
     * 打开配音
     *
     * @param context Context
     * @param params JSON 参数，可为空
     */
    fun openDubbing(context: Context, params: String?) {
        try {
            // Empty params open dubbing with no album. Otherwise albumId and albumName are read
            // with optString, which does not throw on missing keys. Malformed JSON is caught, and
            // in that case nothing opens.
            if (!StringUtils.isEmpty(params)) {
                val jsonObject = JSONObject(params)
                val albumId = jsonObject.optString("albumId")
                val albumName = jsonObject.optString("albumName")
                DubbingHelper.getInstance().startDubbingWithParams(context, albumId, albumName)
            } else {
                DubbingHelper.getInstance().startDubbing(context, "")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 跳转tab
     */
    private fun openMainTab(context: Context, position: Int) {
        try {
            val intentMain = getMainTabIntent(position, context)
            context.startActivity(intentMain)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 获取MainActivity 打开不同页面
     * @param position
     * @param context
     * @return
     */
    private fun getMainTabIntent(position: Int, context: Context): Intent {
        // The tab is passed as a Class extra under fragment_open_type. Positions 0 to 4 map to the
        // five fragments, and any other position falls back to ParentFragment, so 7 opens the same
        // page as 0.
        val intent = Intent(context, MainActivity::class.java)
        when (position) {
            0 -> intent.putExtra(
                    "fragment_open_type",
                    ParentFragment::class.java
            )
            1 -> intent.putExtra(
                    "fragment_open_type",
                    ParentLiveFragment::class.java
            )
            2 -> intent.putExtra(
                    "fragment_open_type",
                    StudyProgressFragment::class.java
            )
            3 -> intent.putExtra(
                "fragment_open_type",
                ParentStudySelfFragment::class.java
            )
            4 -> intent.putExtra(
                    "fragment_open_type",
                    UserFragment::class.java
            )
            else -> intent.putExtra(
                    "fragment_open_type",
                    ParentFragment::class.java
            )
        }
        return intent
    }

    /**
     * Only onLost acts. The found, arrival and interrupt callbacks are ignored.
     */
    private class RouteCallback(private val isNative: Boolean, private val context: Context) :
            NavCallback() {
        override fun onFound(postcard: Postcard?) {}
        override fun onLost(postcard: Postcard?) {
            // For non-native callers, a route that is not found restarts the main screen with
            // clear-top instead of leaving the user where they are.
            if (!isNative) {
                ParentNavigator.restartMainClearTop(context);
            }
        }

        override fun onArrival(postcard: Postcard) {}
        override fun onInterrupt(postcard: Postcard?) {}
    }
}
