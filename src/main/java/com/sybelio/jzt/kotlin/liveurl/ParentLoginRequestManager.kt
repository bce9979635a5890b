/*
 * Runs the parent login flow. requestLoginInfo sends the credentials, shows a loading dialog and
 * passes the response to getLoginStatus, which branches on register_next_step_type. On success it
 * stores the session and the chosen student through loginSaveUserInfo, UserSettingsManager and
 * UserInfoManager, then navigates according to loginSource. A type-3 response goes through
 * chooseWeiXinDialog and requestUpdateWeixinInfo, and that request's response re-enters
 * getLoginStatus. Callers share one instance from getInstance, and the companion fields
 * loginPageSource and loginPhoneOrWxType are process-wide state read by the error and success
 * logging.
 */
package com.sybelio.jzt.kotlin.liveurl

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.sybelio.event.EventBus
import com.sybelio.jzt.MyApplication
import com.sybelio.jzt.R
import com.sybelio.jzt.account.ParentNavigator
import com.sybelio.jzt.account.UserInfoManager
import com.sybelio.jzt.api.ErrorMessages
import com.sybelio.jzt.api.LoginParameter
import com.sybelio.jzt.api.LoginResponse
import com.sybelio.jzt.api.RequestManager
import com.sybelio.jzt.api.ResponseCallback
import com.sybelio.jzt.api.UnionOpenMobileParameter
import com.sybelio.jzt.bean.MyInfoItem
import com.sybelio.jzt.bean.Student
import com.sybelio.jzt.database.UserSettingsManager
import com.sybelio.jzt.database.ApiCacheStore
import com.sybelio.jzt.helper.StatisticsLogger
import com.sybelio.jzt.remind.RemindManager
import com.sybelio.jzt.view.DialogFactory
import com.sybelio.jzt.view.ToastUtils
import com.sybelio.jzt.view.customview.CustomDialog
import com.sybelio.library.dialog.DialogCallbacks
import com.sybelio.network.api.BaseResponse
import com.sybelio.utils.StringUtils

class ParentLoginRequestManager(context: Context) {
    /**
     * Holds the context for the loading dialog and the error toasts. Those paths cast it to
     * Activity, so it must hold an Activity by the time they run. requestLoginInfo overwrites it
     * with its own activity argument.
     */
    var mContext: Context
    private var mLoadingProgressDialog: Dialog? = null
    var mDialog: CustomDialog? = null

    init {
        this.mContext = context
    }

    /**
     * State here is shared by every caller. loginPhoneOrWxType is written on a successful login
     * response before getLoginStatus reads it for logging.
     */
    companion object {
        var loginPageSource: String? = ""
        var loginPhoneOrWxType: String? = ""
        var instance: ParentLoginRequestManager? = null
        /**
         * Creation is double-checked. The context is used only when the first instance is built;
         * later calls return the existing instance and ignore their argument.
         */
        fun getInstance(context: Context): ParentLoginRequestManager {
            if (instance == null) {
                synchronized(
                    ParentLoginRequestManager::class
                ) {
                    if (instance == null) {
                        instance = ParentLoginRequestManager(context)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Writes the companion field, so every caller sees the value, and onApiErrorToast logs it.
     */
    fun setLoginPageSource(pageSource: String?) {
        loginPageSource = pageSource
    }

    fun getPageSource(): String? {
        return loginPageSource
    }

    /**
     * Each call builds a new dialog and replaces the stored reference, so dismissLoadingDialog
     * reaches only the most recent one.
     */
    fun showLoadingDialog() {
        mLoadingProgressDialog = DialogFactory.createLoadingDialog(
                mContext as Activity,
                mContext.getResources().getString(R.string.submit_loading_text)
        )
        mLoadingProgressDialog?.show()
    }

    fun dismissLoadingDialog() {
        mLoadingProgressDialog?.let {
            if (it.isShowing()) {
                it.dismiss()
            }
        }
    }

    /**
     * 接口请求并处理返回数据
     */
    fun requestLoginInfo(
        activity: Activity,
        phone: String,
        verifyCode: String,
        loginType: Int,
        loginSource: String?,
        loginPageSource: String?
    ) {
        // Rebinding here makes the loading dialog, the error toast and the cast in onSuccess use
        // this activity.
        mContext = activity
        showLoadingDialog()
        RequestManager.sendRequest(
            LoginParameter(phone, verifyCode, loginType),
            object : ResponseCallback<BaseResponse> {
                override fun onSuccess(data: BaseResponse) {
                    val userInfoManager = UserInfoManager.getInstance()
                    val currentPhone: String? = userInfoManager.getPhone()
                    // Cached API data is cleared only when a phone was already stored and differs
                    // from the one just used. With no stored phone, nothing is cleared here.
                    if (!StringUtils.isEmpty(currentPhone)) {
                        if (phone != currentPhone) {
                            //清除缓存
                            ApiCacheStore.clearAll()
                        }
                    }
                    dismissLoadingDialog()
                    // loginType 2 is recorded as a phone login; every other value is recorded as
                    // WeChat.
                    if (loginType == 2) {
                        loginPhoneOrWxType = "phone"
                    } else {
                        loginPhoneOrWxType = "wechat"
                    }
                    getLoginStatus(data, mContext as Activity, phone, loginSource, loginPageSource)
                }

                override fun onFailure(errorCode: Int, errorCodeMessage: String?) {
                    // A null message becomes an empty string before the lookup.
                    onApiErrorToast(errorCode, errorCodeMessage ?: "")
                    dismissLoadingDialog()
                }
            })
    }

    fun onApiErrorToast(errorCode: Int, errorCodeMessage: String) {
        val activity = mContext as Activity
        // A finishing activity gets no dismissal, no toast and no logging from this method.
        if (activity.isFinishing) return
        dismissLoadingDialog()

        ToastUtils.makeCustomToast(
                ErrorMessages.getErrorMessage(mContext as Activity, errorCode, errorCodeMessage)
        ).show()

        // Logs the companion loginPageSource, not a request argument. The second value joins the
        // code and the message, e.g. 401 and "expired" give "401expired".
        StatisticsLogger.logEvent(
                "m_I4YTOf01",
                "o_pUWWsSEE",
                arrayOf(loginPageSource, "" + errorCode + errorCodeMessage)
        )
    }

    /**
     * 判断用户状态
     *
     * @param data
     */
    fun getLoginStatus(
        data: BaseResponse?,
        activity: Activity,
        phone: String,
        loginSource: String?,
        loginPageSource: String?
    ) {
        // A null response does nothing. A non-null one must be a LoginResponse, because the cast
        // throws otherwise.
        data?.let {
            val loginResponseData = it as LoginResponse
            val myInfoItem = loginResponseData.info
            // When the phone is empty and the response carries user info, cached data is always
            // cleared.
            if (StringUtils.isEmpty(phone) && myInfoItem != null) {
                ApiCacheStore.clearAll()
            }
            myInfoItem?.let {
                // 0 completes the login, 2 opens the code screen and 3 asks to rebind WeChat. Any
                // other value shows nothing.
                if (it.register_next_step_type == 0) {
                    ToastUtils.makeCustomToast("登录成功").show()
                    val eventValue = arrayOf(loginPageSource, loginPhoneOrWxType)
                    StatisticsLogger.logEvent("m_I4YTOf01", "o_Ng20p3Av", eventValue)
                    // Old login data is cleared before the new user id and session key are applied
                    // and saved.
                    UserInfoManager.getInstance().clearLoginInfo()
                    MyApplication.getInstance().setSkinConfig(
                            phone,
                            "",
                            myInfoItem.user_id.toString(),
                            myInfoItem.session_key
                    )
                    loginSaveUserInfo(myInfoItem)
                    // Assumes settings slot 1 exists; the !! throws otherwise.
                    UserSettingsManager.getSettings(1)!!
                        .updateSettings(
                            myInfoItem.user_id,
                        loginResponseData.loginSettings
                    )

                    val userInfoManager = UserInfoManager.getInstance()
                    userInfoManager.saveLoginInfo();
                    // An empty loginSource goes straight to the main screen. A non-empty one must
                    // parse as an integer, because toInt throws otherwise.
                    if (StringUtils.isEmpty(loginSource)) {
                        //普通登录分支
                        ParentNavigator.navigateToMain(activity)
                        activity.finish()
                    } else {
                        var type = loginSource?.toInt()
                        // 家长新创建的账号：来源为 0 时按 1 处理，否则按 111 处理
                        if (it.isParent_is_create()) {
                            type = if (type == null || type != 0) 111 else 1
                        }
                        // The nested checks act as a switch on type. 0 restarts main with
                        // clear-top; 1 opens main or add-child; 111 opens the chooser and posts
                        // 5017; 2 to 4 open the chooser and post 5016 and 5017; 5 to 26 restart
                        // login and post both. For example, "30" navigates nowhere.
                        if (type == null || type != 0) {
                            if (type == null || type != 1) {
                                if (type == null || type != 111) {
                                    if (type != null && type in 2..4) {
                                        ParentNavigator.restartToLoginChooser(activity, loginPageSource, true)
                                        EventBus.post(EventBus.Event(5016))
                                        EventBus.post(EventBus.Event(5017))
                                    } else if (type != null && type in 5..26) {
                                        ParentNavigator.restartToLogin(activity, loginPageSource)
                                        EventBus.post(EventBus.Event(5016))
                                        EventBus.post(EventBus.Event(5017))
                                    }
                                } else {
                                    ParentNavigator.restartToLoginChooser(activity, loginPageSource, true)
                                    EventBus.post(EventBus.Event(5017))
                                }
                            } else {
                                // With a null or empty student list, the add-child variant of the
                                // main screen opens instead.
                                if (myInfoItem.students != null && myInfoItem.students.size != 0) {
                                    ParentNavigator.navigateToMain(activity)
                                } else {
                                    ParentNavigator.navigateToMainAddChild(
                                            activity,
                                            true
                                    )
                                }
                                activity.finish()
                                EventBus.post(EventBus.Event(5016))
                            }
                        } else {
                            //重新进入主页
                            ParentNavigator.restartMainClearTop(activity)
                        }
                    }
                    // Runs after every loginSource branch, including those that navigate nowhere.
                    RemindManager(activity).refresh()
                } else if (it.register_next_step_type == 2) {
                    ParentNavigator.openLoginCodeActivity(activity, true, "0", "");
                } else if (it.register_next_step_type == 3) {
                    // The answer re-enters through requestUpdateWeixinInfo, so this dialog can
                    // show again if that response is also type 3.
                    chooseWeiXinDialog(activity, phone, loginSource, loginPageSource)
                }

            } ?: run {
                // Runs only when a response arrives without an info object.
                ToastUtils.makeCustomToast("登录失败").show()
            }
        }
    }

    fun loginSaveUserInfo(userInfo: MyInfoItem?) {
        loginSaveUserInfo(userInfo, "")
    }

    /**
     * sid selects which student becomes current. An empty sid selects the first student, or none
     * when the list is empty.
     */
    fun loginSaveUserInfo(userInfo: MyInfoItem?, sid: String?) {
        com.sybelio.jzt.helper.StatisticsLogger.logPage("m_mJOVpgSN", "o_F7pU40VX")
        if (userInfo != null) {
            val userInfoManager = UserInfoManager.getInstance()
            userInfoManager.setJpushTags(
                userInfo.jpush_tags, "" + userInfo.user_id
            )
            var student_id = ""
            var real_name = ""
            // For example, sid "42" with students 7 and 42 selects 42. sid "9" matches none, so
            // both values are reset to empty.
            if (!StringUtils.isEmpty(sid)) {
                var isSameId = false
                if (userInfo.students != null) {
                    for (i in userInfo.students.indices) {
                        val student = userInfo.students[i] as Student
                        // These are overwritten on each pass, so after a loop with no match they
                        // hold the last student until the reset below clears them.
                        student_id = student.student_id.toString() + ""
                        real_name = "" + student.real_name
                        if (StringUtils.isSame(sid, student_id)) {
                            isSameId = true
                            break
                        }
                    }
                }
                if (!isSameId) {
                    student_id = ""
                    real_name = ""
                }
            } else {
                if (userInfo.students != null && userInfo.students.size != 0) {
                    val student = userInfo.students[0] as Student
                    student_id = student.student_id.toString() + ""
                    real_name = student.real_name
                }
            }
            // Empty strings here mean no student is selected.
            userInfoManager.setSelectedStudent(student_id, real_name)
        }
    }

    /**
     * 微信绑定手机号
     */
    fun chooseWeiXinDialog(
        activity: Activity,
        phone: String,
        loginSource: String?,
        loginPageSource: String?
    ) {
        // Confirm dismisses the dialog, starts the rebind request and logs. The negative button
        // only logs, through NegativeClickListener.
        mDialog = DialogFactory.createDialog(
                activity,
                "该手机号已绑定了其他微信，是否变更绑定？变更后原微信将失效",
                "",
                object : DialogCallbacks.ConfirmListener {
                    override fun onClick() {
                        mDialog!!.dismiss()
                        requestUpdateWeixinInfo(activity, phone, loginSource, loginPageSource)
                        StatisticsLogger.logEvent(
                                "m_I4YTOf01",
                                "o_IaGJZcnV",
                                arrayOf(loginPageSource)
                        )
                    }
                },
                NegativeClickListener(loginPageSource),
                true,
                "变更绑定",
                "取消"
        )
        // The layout is set after creation and before the dialog is shown.
        mDialog!!.setLayout(R.layout.update_alert_dialog)
        mDialog?.let {
            if (!it.isShowing()) {
                it.show()
            }
        }

        // Logged each time the dialog is offered, whether or not it was already showing.
        StatisticsLogger.logEvent("m_I4YTOf01", "o_txHxXBHj", arrayOf(loginPageSource))
    }


    /**
     * 微信绑定手机号
     */
    fun requestUpdateWeixinInfo(
        activity: Activity,
        phone: String,
        loginSource: String?,
        loginPageSource: String?
    ) {
        // Sends the union id and open id held by ParentCommonThirdLoginManager together with the
        // phone. No loading dialog is shown for this request.
        RequestManager.sendRequest(UnionOpenMobileParameter(ParentCommonThirdLoginManager.instance.unionId, ParentCommonThirdLoginManager.instance
            .open_id, phone), object : ResponseCallback<BaseResponse> {
            override fun onSuccess(`object`: BaseResponse) {
                StatisticsLogger.logEvent("m_I4YTOf01", "o_bzF7gJv8", arrayOf<String>())
                // Success reuses getLoginStatus with the original arguments, so navigation follows
                // the same rules as a normal login.
                getLoginStatus(`object`, activity, phone, loginSource, loginPageSource)
            }

            // Failure only shows a toast and logs; no navigation happens here.
            override fun onFailure(errorCode: Int, errorMessage: String?) {
                ToastUtils.makeCustomToast(
                        ErrorMessages.getErrorMessage(
                                activity,
                                errorCode,
                                errorMessage
                        )
                ).show()
                StatisticsLogger.logEvent("m_I4YTOf01", "o_0zCNqmCi", arrayOf<String>())
            }
        })
    }

}
