/*
 * Login choice screen that reads tracking extras, pans an oversized background image behind the
 * buttons, and routes taps to WeChat login, phone-code login, skip-to-main or back.
 * initScrollImageView fits the image to screen height, centres it and builds the animator.
 * onResume starts that animator and onPause cancels it, and each animation frame calls scrollImage
 * to shift the shared matrix. WeChat results reach the share SDK through onActivityResult.
 */
package com.sybelio.jzt.kotlin.activity.login

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.sybelio.jzt.AppConfig
import com.sybelio.jzt.MyBaseFragmentActivity
import com.sybelio.jzt.R
import com.sybelio.jzt.activity.user.ParentLoginCodeActivity
import com.sybelio.jzt.account.ParentNavigator
import com.sybelio.jzt.account.UserInfoManager
import com.sybelio.jzt.helper.ServerSettingHelper
import com.sybelio.jzt.helper.StatisticsLogger
import com.sybelio.jzt.kotlin.liveurl.ParentCommonThirdLoginManager
import com.sybelio.jzt.kotlin.liveurl.ParentLoginRequestManager
import com.sybelio.utils.StringUtils

class ParentLoginChooseActivityKT : MyBaseFragmentActivity(), View.OnClickListener {

    var imageWidth = 0
    /**
     * Despite its name, this is the horizontal offset that centres the scaled image, and it is
     * negative when the image is wider than the screen.
     */
    var bestScale: Float = 0.toFloat()
    /**
     * Scale factor that fits the image to screen height, applied on both axes.
     */
    var currentSubX: Float = 0.toFloat()
    var screenWith: Int = 0
    var imgMatrix = Matrix()
    /**
     * Follows the image's left-edge x in pixels as scrolling moves it, starting at bestScale.
     */
    var currentDistance: Float = 0.toFloat()
    /**
     * Pixels moved per frame; the sign is flipped when moving right.
     */
    var currentTransX = -1f
    var currentMoveLeft = true
    private lateinit var animObj: ValueAnimator
    private var hintUserLogin: Boolean? = false

    /** 埋点使用相关参数 */
    private var fromFuncType: String? = ""
    private var loginSource: String? = ""
    private var weixinLogin: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.parent_user_login_choose_kt)
        // Empty extras fall back to source "0" and func type "login", and these values go into the
        // statistics events and on to the phone-login screen.
        if (intent != null) {
            hintUserLogin = intent?.getBooleanExtra("hint_user_login", false)
            fromFuncType = intent?.getStringExtra("key_login_form_func_detail")
            loginSource = intent?.getStringExtra("key_login_source")
            weixinLogin = intent?.getBooleanExtra("key_login_weixin", false)
            if (StringUtils.isEmpty(fromFuncType)) fromFuncType = "login"
            if (StringUtils.isEmpty(loginSource)) loginSource = "0"
        }
        /** 设置埋点相关信息*/
        ParentLoginRequestManager.getInstance(this).setLoginPageSource(fromFuncType)
        StatisticsLogger.onEvent("m_I4YTOf01", "o_v5ZTRsmn", arrayOf(fromFuncType))
        initScrollImageView()
        initView()
    }

    private fun initView() {
        findViewById<Button>(R.id.parent_user_login_choose_wx).setOnClickListener(this)
        findViewById<Button>(R.id.parent_user_login_choose_phone).setOnClickListener(this)
        findViewById<TextView>(R.id.parent_login_new_user_skip).setOnClickListener(this)
        findViewById<ImageView>(R.id.parent_login_choose_back).setOnClickListener(this)

        // getBooleanExtra never returns null and the field starts false, so the !! cannot throw;
        // when the flag is set, the back button replaces the skip link.
        if (hintUserLogin!!) {
            findViewById<ImageView>(R.id.parent_login_choose_back).visibility = View.VISIBLE
            findViewById<TextView>(R.id.parent_login_new_user_skip).visibility = View.INVISIBLE
        }
        if (AppConfig.isEnvSwitchOn()) {
            ServerSettingHelper.getInstance(this).setView(findViewById<RelativeLayout>(R.id.parent_login_choose_view))
            ServerSettingHelper.getInstance(this).bindView()
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        finish()
    }

    private fun initScrollImageView() {
        val metrics = DisplayMetrics()
        val wm = windowManager
        wm.defaultDisplay.getMetrics(metrics)
        screenWith = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        val currentBitmap = BitmapFactory.decodeResource(resources, R.drawable.parent_user_login_choose_bg)
        imageWidth = currentBitmap.width
        val imageHeight = currentBitmap.height
        // Example: a 1080x1920 screen and a 1500x1000 image give scale 1.92 and scaled width 2880,
        // horizontal offset (1080 - 2880) / 2 = -900 and vertical offset 0, so the image fills the
        // height with 900 px hanging off each side.
        currentSubX = screenHeight.toFloat() / imageHeight.toFloat()
        this.bestScale = (screenWith - imageWidth * currentSubX) / 2
        val bestTranslate = (screenHeight - imageHeight * currentSubX) / 2
        val img = findViewById<ImageView>(R.id.parent_user_login_choose_img) as ImageView
        img.scaleType = ImageView.ScaleType.MATRIX
        imgMatrix.postScale(currentSubX, currentSubX)
        imgMatrix.postTranslate(this.bestScale, bestTranslate)
        findViewById<ImageView>(R.id.parent_user_login_choose_img).imageMatrix = imgMatrix
        findViewById<ImageView>(R.id.parent_user_login_choose_img).setImageBitmap(currentBitmap)
        this.currentDistance = bestScale
        // The int values are never read; the animator only acts as a frame clock, calling
        // scrollImage on each update over 5 s cycles repeated up to 1000 times.
        animObj = ValueAnimator.ofInt(0, 5)
        animObj.duration = 5000
        animObj.repeatCount = 1000
        animObj.repeatMode = ValueAnimator.RESTART
        animObj.addUpdateListener {
            scrollImage()
        }
    }

    private fun scrollImage() {
        val transX: Float
        // Moving left, the offset falls 1 px per frame until it reaches twice bestScale (-1800 in
        // the example, where the right edges meet), and then it turns. Moving right, it rises
        // until -1, roughly where the left edges meet. The frame that turns returns without
        // translating.
        if (currentMoveLeft) {
            currentDistance += currentTransX
            transX = currentTransX
            if (Math.abs(currentDistance) >= 2 * Math.abs(bestScale)) {
                currentMoveLeft = false
                return
            }
        } else {
            currentDistance += -currentTransX
            transX = -currentTransX
            if (currentDistance >= currentTransX) {
                currentMoveLeft = true
                return
            }
        }
        // postTranslate adds to the existing matrix, so the image's position is the sum of every
        // step since initScrollImageView.
        imgMatrix.postTranslate(transX, 0f)
        findViewById<ImageView>(R.id.parent_user_login_choose_img).imageMatrix = imgMatrix
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.parent_user_login_choose_wx -> {
                StatisticsLogger.onEvent("m_I4YTOf01", "o_6Ahyem6q", arrayOf(fromFuncType))
                // 微信登录
                ParentCommonThirdLoginManager.instance.setCallBackListener(object : ParentCommonThirdLoginManager.OnLoginThreeLoginCallBackListener {
                    // Any callback, whatever the platform or result code, triggers the login
                    // request.
                    override fun onThreeLoginCallback(platform: SHARE_MEDIA, result: Int, data: Map<String, String>) {
                        requestWeiXin()
                    }
                })
                ParentCommonThirdLoginManager.instance.initWeixin(this)
            }
            R.id.parent_user_login_choose_phone -> {
                StatisticsLogger.onEvent("m_I4YTOf01", "o_aRkZg3Vs", arrayOf(fromFuncType))
                // Every non-WeChat choice first clears the manager's third-party data.
                ParentCommonThirdLoginManager.instance.clearThreeData()
                var intent = Intent(this, ParentLoginCodeActivity::class.java)
                intent.putExtra("key_login_source", loginSource)
                intent.putExtra("key_login_form_func_detail", fromFuncType)
                startActivity(intent)

            }
            R.id.parent_login_new_user_skip -> {
                StatisticsLogger.onEvent("m_I4YTOf01", "o_tBuaQLzl", arrayOf(fromFuncType))
                ParentCommonThirdLoginManager.instance.clearThreeData()
                StatisticsLogger.onEvent("m_7Ku7HISV", "o_T5A7W63Q")
                UserInfoManager.getInstance().clearUserInfo()
                ParentNavigator.navigateToMain(this)
            }
            R.id.parent_login_choose_back -> {
                StatisticsLogger.onEvent("m_I4YTOf01", "o_cDpq2Uha", arrayOf(fromFuncType))
                ParentCommonThirdLoginManager.instance.clearThreeData()
                finish()
            }
        }
    }

    /**
     * 请求微信登录
     */
    fun requestWeiXin() {
        ParentLoginRequestManager.getInstance(this)
            .requestLoginInfo(this, "", "", 1, loginSource, fromFuncType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding the result to UMShareAPI lets the Umeng share SDK complete any third-party
        // authorization it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // cancel leaves the offset and matrix fields as they are, so panning continues from where
        // it stopped; animObj is always built in onCreate before this runs.
        animObj.start()
    }

    override fun onPause() {
        super.onPause()
        animObj.cancel()
    }

}
