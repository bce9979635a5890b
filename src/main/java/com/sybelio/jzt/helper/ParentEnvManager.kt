/*
 * Fills a TextView with push-configuration details, or hides it, based on the server host, and
 * reads values from the app's manifest meta-data. showPushConfig hides the view first. It shows
 * the view only when Config.YR_SMBLOG_HOST is non-empty, then picks the text from the substring
 * the host contains. It takes the push app keys from getMetaValue and the registration flags from
 * preferences and XiaoMiManager.
 */
package com.sybelio.jzt.helper

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import com.sybelio.jzt.Config
import com.sybelio.utils.PreferenceUtils
import com.sybelio.utils.StringUtils

object ParentEnvManager {
    fun showPushConfig(view: TextView, context: Context) {
        //非生产环境下显示推送配置信息
        val jpush_key = getMetaValue(context, "JPUSH_APPKEY")
        val umeng_key = getMetaValue(context, "UMENG_APPKEY")
        val jpush_success = PreferenceUtils.getBoolean("shared_preferences_set","jpush_success",false)
        // Hidden by default, so an empty host leaves the view hidden.
        view.visibility = View.GONE

        if(!StringUtils.isEmpty(Config.YR_SMBLOG_HOST)){
            view.visibility = View.VISIBLE
            val pushRegisterInTest = XiaoMiManager.getInstance().isPushRegistered()

            // The checks run in order, so a host containing both "test" and "staging" gets the
            // test text.
            if(Config.YR_SMBLOG_HOST.contains("test")){
                if (XiaoMiManager.isXiaomiDevice()){
                    // On Xiaomi devices the text is set only when this check passes; otherwise the
                    // view stays visible with whatever text it already had.
                    if(Config.isEnvSwitchOn()){
                        view.text = "测试环境:\numengkey:$umeng_key\n米pushkey:YOUR_XIAOMI_APP_ID:$pushRegisterInTest"
                    }
                }else{
                    view.text = "测试环境:\numengkey:$umeng_key\njpushkey:$jpush_success:$jpush_key"
                }
            }else if(Config.YR_SMBLOG_HOST.contains("staging")){
                if (XiaoMiManager.isXiaomiDevice()){
                    if(StringUtils.isEqual(Config.SERVER_TYPE,"staging")){
                        view.text = "staging环境:\numengkey:$umeng_key\n米pushkey:YOUR_XIAOMI_APP_ID:$pushRegisterInTest"
                    }
                }else{
                    view.text = "staging环境:\numengkey:$umeng_key\njpushkey:$jpush_success:$jpush_key"
                }
            } else if (Config.YR_SMBLOG_HOST.contains("10")){//包含ip地址
                view.text = "个人环境:${Config.YR_SMBLOG_HOST}\njpushkey:$jpush_success:$jpush_key"
            }else{
                view.visibility = View.GONE
            }
        }

    }

    fun getMetaValue(context: Context, keyName: String): String? {

        return try {
            val appInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            // Bundle.getString returns null for a missing key, while a missing package returns an
            // empty string instead.
            appInfo.metaData.getString(keyName)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }

    }
}
