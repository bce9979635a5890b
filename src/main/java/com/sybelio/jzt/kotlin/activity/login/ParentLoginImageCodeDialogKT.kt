/*
 * Gets an image captcha answer from the user and asks the server to send a verification code,
 * either for a phone number or for a pid, choosing which from intent extras read in onCreate.
 * onCreate reads those extras, wires the three controls to onClick and loads a first captcha
 * through a fresh CaptchaLoader bound to the image view. Submitting sends the typed answer
 * together with the current loader's token. Success posts event 6000 on EventBus and closes the
 * screen. Failure shows an error, clears the input and loads a new captcha, which replaces the
 * loader and its token.
 */
package com.sybelio.jzt.kotlin.activity.login

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.sybelio.event.EventBus
import com.sybelio.jzt.MyBaseFragmentActivity
import com.sybelio.jzt.R
import com.sybelio.jzt.api.CaptchaLoginParameter
import com.sybelio.jzt.api.CaptchaUserParameter
import com.sybelio.jzt.api.ErrorMessages
import com.sybelio.jzt.api.RequestManager
import com.sybelio.jzt.api.ResponseCallback
import com.sybelio.jzt.captcha.CaptchaLoader
import com.sybelio.jzt.helper.StatisticsLogger
import com.sybelio.jzt.kotlin.liveurl.ParentLoginRequestManager
import com.sybelio.jzt.view.ToastUtils
import com.sybelio.library.views.AutoDownloadImgView
import com.sybelio.network.api.BaseResponse
import com.sybelio.utils.StringUtils

class ParentLoginImageCodeDialogKT : MyBaseFragmentActivity(), View.OnClickListener {

    var mPhoneNum: String? = ""
    /**
     * Picks the request in requestSendCode: true sends by mPid, false sends by mPhoneNum.
     */
    var mIsPidSendCode = false
    var mPid: String? = ""
    var mFromFuncType: String? = ""

    /**
     * Replaced on every captcha load, so a request always reads the token of the loader for the
     * image now shown.
     */
    var mCommonImageCodeManager: CaptchaLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the keyboard hidden when the screen opens and resizes the layout when the keyboard
        // does appear.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.parent_login_image_code_dialog)
        // When an extra is absent, the string fields become null and mIsPidSendCode falls back to
        // false, which selects the phone path.
        intent?.let { intent ->
            mPhoneNum = intent.getStringExtra("login_code_key_phone")
            mIsPidSendCode = intent.getBooleanExtra("login_code_key_is_pid_send", false)
            mPid = intent.getStringExtra("login_code_key_pid")
            mFromFuncType = intent.getStringExtra("key_login_form_func_detail")
        }
        findViewById<TextView>(R.id.parent_login_refresh_image_code).setOnClickListener(this@ParentLoginImageCodeDialogKT)
        findViewById<Button>(R.id.login_image_code_ok).setOnClickListener(this@ParentLoginImageCodeDialogKT)
        findViewById<ImageView>(R.id.parent_login_help_dialog_close).setOnClickListener(this@ParentLoginImageCodeDialogKT)
        initRequestImageCode()
    }

    private fun initRequestImageCode() {
        var userId = ""
        try {
            // Any exception from the page source lookup is swallowed, so userId stays empty and
            // the captcha still loads.
            userId = ParentLoginRequestManager.getInstance(this).getPageSource() ?: ""
        } catch (e: Exception) {
        }
        // A new loader is created on each call, so a refresh or a failed submit drops the old
        // token rather than reusing it.
        mCommonImageCodeManager = CaptchaLoader()
        mCommonImageCodeManager?.let {
            it.setUserId(userId)
            it.bind(this, findViewById<View>(R.id.login_send_image_message_code) as AutoDownloadImgView)
        }
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch and does nothing.
        when(v?.id) {
            R.id.parent_login_help_dialog_close -> {
                StatisticsLogger.logEvent("m_I4YTOf01", "o_BCIKHfDh", arrayOf(mFromFuncType))
                finish()
            }
            R.id.parent_login_refresh_image_code -> {
                StatisticsLogger.logEvent("m_I4YTOf01", "o_sVPzoeUP", arrayOf(mFromFuncType))
                initRequestImageCode()
            }
            R.id.login_image_code_ok -> {
                StatisticsLogger.logEvent("m_I4YTOf01", "o_Nwk7AuRp", arrayOf(mFromFuncType))
                requestSendCode()
            }
        }
    }

    fun requestSendCode() {
        val imageCode = findViewById<EditText>(R.id.login_input_message_code).text.toString()
        // An empty answer stops here with a toast, and no request is sent.
        if (StringUtils.isEmpty(imageCode)) {
            ToastUtils.makeCustomToast(R.string.login_security_message_num).show()
            return
        }
        if (mIsPidSendCode) {
            requestSendCodeByPid(imageCode)
        } else {
            requestSendCodeByPhone(imageCode)
        }
    }

    private fun requestSendCodeByPhone(imageCode: String) {
        RequestManager.send(CaptchaLoginParameter(mPhoneNum, imageCode, mCommonImageCodeManager?.token), object : ResponseCallback<BaseResponse> {
            override fun onSuccess(response: BaseResponse) {
                // This path closes the screen before posting event 6000, while the pid path posts
                // first and then closes.
                finish()
                EventBus.post(EventBus.Event(6000))
            }

            override fun onFailure(errorCode: Int, errorCodeMessage: String?) {
                ToastUtils.makeCustomToast(ErrorMessages.getErrorMessage(this@ParentLoginImageCodeDialogKT, errorCode, errorCodeMessage)).show()
                // Clearing the old answer and then loading a new image keeps the next submit from
                // pairing a stale answer with a new token.
                val editText = findViewById<EditText>(R.id.login_input_message_code)
                editText.text.clear()
                initRequestImageCode()
            }
        })
    }

    private fun requestSendCodeByPid(imageCode: String) {
        RequestManager.send(CaptchaUserParameter(mPid, imageCode, mCommonImageCodeManager?.token), object : ResponseCallback<BaseResponse> {
            override fun onSuccess(response: BaseResponse) {
                EventBus.post(EventBus.Event(6000))
                finish()
            }

            override fun onFailure(errorCode: Int, errorCodeMessage: String?) {
                val errorMsg = ErrorMessages.getErrorMessage(this@ParentLoginImageCodeDialogKT, errorCode, errorCodeMessage)
                val editText = findViewById<EditText>(R.id.login_input_message_code)
                editText.text.clear()
                initRequestImageCode()
                // Here the message is resolved first and the toast is shown only after the captcha
                // refresh has started.
                ToastUtils.makeCustomToast(errorMsg).show()
            }
        })
    }
}
