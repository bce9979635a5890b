/*
 * Keeps one shared store for the photo-correction feature: the latest ImageInfo, the current SID,
 * the parsed student list and the page URLs used to open web pages. setImageInfo replaces a
 * default URL only when the matching incoming field is not empty. getUserStatusForLog combines the
 * user id kept in preferences with the in-memory SID. sendCallBackActivity finds a navigator by
 * type string and hands it the url and params in a Bundle. clearUserInfo resets the user data but
 * leaves the URLs as they were last set.
 */
package com.sybelio.library.papercalculaterecognition.manager

import android.content.Context
import android.os.Bundle
import com.sybelio.router.NavigationRequest
import com.sybelio.router.Router
import com.sybelio.library.papercalculaterecognition.model.ImageInfo
import com.sybelio.library.papercalculaterecognition.model.StudentInfo
import com.sybelio.utils.PreferenceUtils
import com.sybelio.utils.StringUtils
import org.json.JSONArray
import org.json.JSONObject

class CommonUserCallbackManager {

    //用户个人信息
    private var mImageInfo: ImageInfo? = null

    //用户当前SID
    private var mCurrentSid = ""

    //用户学生信息
    private var studentInfos = arrayListOf<StudentInfo>()

    /**
     * These defaults stay until setImageInfo overrides them, and clearUserInfo does not restore
     * them.
     */
    var user_record_url = "https://web.example/view/mobile/parent/photo_correct/index.vpage"//默认历史记录地址

    var available_question_url = "https://web.example/view/mobile/parent/photo_correct/types.vpage"//默认题型地址

    var user_share_url = "https://web.example/view/mobile/parent/photo_correct/share.vpage"//默认分享地址

    var result_page_url = "https://web.example/view/mobile/parent/photo_correct/details.vpage"

    var example_url = "https://web.example/view/mobile/parent/photo_correct/example.vpage"

    /**
     * The type strings are passed as the type to sendCallBackActivity, while the two INTENT keys
     * name the Bundle entries it fills; all of them are vars and can be reassigned.
     */
    companion object {
        /**
         * 拍照批改范例页
         */
        var COMMON_PIC_TYPE_EXAMPLE_PAGE = "examplepage"
        /**
         * 拍照批改历史页面
         */
        var COMMON_PIC_TYPE_HW_RECORD = "hw_record"
        /**
         * 拍照批改辅导题型界面
         */
        var COMMON_PIC_TYPE_SUPPORT_TYPE = "support_hw"
        /**
         * 拍照批改分享给家长页面
         */
        var COMMON_PIC_TYPE_SHARE_PARENT = "share_parent"
        /**
         * 拍照批改找H5页面
         */
        var COMMON_PIC_TYPE_WEBVIEW = "pic_photo_ident_webview"
        /**
         * 去登陆页面
         */
        var COMMON_PIC_TYPE_GO_LOGIN = "common_pic_type_go_login"
        /**
         * 拍照批改H5页面传递的key
         */
        var INTENT_COMMON_PIC_KEY_URL = "intent_common_pic_key_url"
        /**
         * 拍照批改页面传递的参数
         */
        var INTENT_COMMON_PIC_KEY_PARAM = "intent_common_pic_key_param"

        /**
         * Holder is initialized only on first access, so every caller shares the same lazily built
         * instance.
         */
        fun getInstance(): CommonUserCallbackManager = Holder.INSTANCE
    }

    fun getImageInfo(): ImageInfo? = mImageInfo

    /**
     * 设置用户信息，非空的地址覆盖默认地址
     */
    fun setImageInfo(imageInfo: ImageInfo) {
        mImageInfo = imageInfo
        // Each URL is checked on its own, so an ImageInfo with only some URLs filled keeps the
        // current values for the rest.
        mImageInfo?.let { info ->

            if (!StringUtils.isEmpty(info.result_page_url)) {
                result_page_url = info.result_page_url
            }
            if (!StringUtils.isEmpty(info.user_record_url)) {
                user_record_url = info.user_record_url
            }
            if (!StringUtils.isEmpty(info.available_question_url)) {
                available_question_url = info.available_question_url
            }
            if (!StringUtils.isEmpty(info.user_share_url)) { //家长分享
                user_share_url = info.user_share_url
            }

            if (!StringUtils.isEmpty(info.example_url)) { //范例页
                example_url = info.example_url
            }
        }
    }

    fun getCurrentSid(): String = mCurrentSid

    fun setCurrentSid(sid: String) {
        mCurrentSid = sid
    }

    fun getStudentInfos(): ArrayList<StudentInfo> = studentInfos

    /**
     * 获取用户登录状态
     */
    fun getUserStatusForLog(): Int =
            if (StringUtils.isEmpty(getCurrentUserId())) {
                // 1 means no stored user id, 2 means a user id but the SID is empty or "0", and 3
                // means both are set; for example, user id "42" with SID "0" gives 2.
                1
            } else if (StringUtils.isEmpty(getCurrentSid()) || StringUtils.equals("0", getCurrentSid())) {
                2
            } else {
                3
            }

    /**
     * 获取用户uid
     */
    fun getCurrentUserId(): String =
            PreferenceUtils.getString("shared_preferences_set", "login_user_id", "")

    /**
     * 初始化用户学生信息
     */
    fun setInitStudentInfos(json: String) {
        // The list is emptied before parsing, so entries added before an exception stay and any
        // later ones are lost.
        studentInfos.clear()
        try {
            JSONArray(json).let { array ->
                for (i in 0..array.length() - 1) {
                    array.opt(i).let { obj ->
                        (obj as JSONObject).apply {
                            // optLong returns 0 and optString returns an empty string when a key
                            // is missing, so incomplete entries are still added.
                            studentInfos.add(StudentInfo(
                                    optLong("student_id"),
                                    optString("student_name"),
                                    optString("img_url")
                            ))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // 解析失败时忽略
        }
    }

    fun sendCallBackActivity(context: Context, type: String, url: String? = "", params: String? = "") {
        try {
            // Any exception from finding the navigator or navigating is swallowed, so an unknown
            // type simply does nothing.
            Router.find(type).let { navigator ->
                navigator.navigate(context, NavigationRequest(type,
                        Bundle().apply {
                            // The url and params may be null and are stored as given.
                            putString(INTENT_COMMON_PIC_KEY_URL, url)
                            putSerializable(INTENT_COMMON_PIC_KEY_PARAM, params)
                        }))
            }
        } catch (e: Exception) {
            // 跳转失败时忽略
        }

    }

    /**
     * 退出登录
     */
    fun clearUserInfo() {
        mImageInfo = null
        mCurrentSid = ""
        // The student list is cleared in place, so the list returned by getStudentInfos also
        // becomes empty.
        studentInfos.clear()
    }


    private object Holder {
        val INSTANCE = CommonUserCallbackManager()
    }
}
