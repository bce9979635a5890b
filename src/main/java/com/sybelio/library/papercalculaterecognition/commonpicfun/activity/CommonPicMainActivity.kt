/*
 * Runs the paper-checking home screen: onCreate loads the layout, stores the school stage for
 * statistics, requests server info and the IP, sets up the header, the wave animation and the link
 * clicks, and wires the camera button. The server-info reply goes to ImageInfoCallback, which
 * stores it in UserCallbackManager. The camera starts only after CameraPermissionHelper reports
 * "GRANTED". Most taps also report a statistics event tagged with the user status field.
 */
package com.sybelio.library.papercalculaterecognition.commonpicfun.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sybelio.activity.BaseActivity
import com.sybelio.config.AppConfig
import com.sybelio.event.EventBus
import com.sybelio.j.toast.ToastHelper
import com.sybelio.library.papercalculaterecognition.R
import com.sybelio.library.papercalculaterecognition.util.PaperStatistics
import com.sybelio.jzt.util.UrlUtils
import com.sybelio.library.papercalculaterecognition.request.CameraPermissionHelper
import com.sybelio.library.papercalculaterecognition.request.CommonRequestManager
import com.sybelio.library.papercalculaterecognition.request.UserCallbackManager
import com.sybelio.library.papercalculaterecognition.view.PaperCommonHeaderView
import com.sybelio.library.papercalculaterecognition.view.animview.CommonCircleWaveView
import com.sybelio.utils.StringUtils

class CommonPicMainActivity : BaseActivity(), EventBus.EventListener {
    private var headerView: PaperCommonHeaderView? = null
    private var mWaveView: CommonCircleWaveView? = null
    private var mCurrentUserStatus = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_picture_main_view)
        // Set before any reportStatistics call in this class runs.
        PaperStatistics.schoolStage = AppConfig.getSchoolStage()
        // The cast throws if the layout's view with this id is not a PaperCommonHeaderView.
        headerView = findViewById<View>(R.id.common_pic_main_header_view) as PaperCommonHeaderView
        initRequestInfo()
        initRegister()
        initView()
        initStartCameraView()
        // This is read after initView has set the listeners. The listeners read the field when a
        // tap happens, so taps after onCreate report this value rather than the empty default.
        mCurrentUserStatus = UserCallbackManager.getInstance().getUserStatusForLog().toString()
        PaperStatistics.reportStatistics("m_RXBrherk9W", "o_lN4RBxwCEu", "", mCurrentUserStatus)
    }

    /**
     * When an existing instance gets a new intent, only the server info and IP are requested
     * again. The views and listeners from onCreate stay in place.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initRequestInfo()
    }

    fun initView() {
        headerView?.apply {
            setCenterTitle("批改速算")
            setRightTitle("批改记录")
            setLeftImage(R.drawable.common_pic_head_left)
            setRightTitleColor(resources.getColor(R.color.common_pic_right_color))
            setOnHeaderClickListener(object : PaperCommonHeaderView.HeaderClickListener {
                // Code 0 closes the screen and code 1 opens the records page. Any other code is
                // ignored.
                override fun onHeaderClick(view: Int) {
                    when (view) {
                        0 -> this@CommonPicMainActivity.finish()
                        1 -> {
                            // Without a user id, only the common-pic key URL is sent. With one,
                            // the record URL gets the session id added as its "sid" parameter.
                            if (StringUtils.isEmpty(UserCallbackManager.getInstance().currentUserId)) {
                                UserCallbackManager.getInstance().sendCallBackActivity(this@CommonPicMainActivity, UserCallbackManager.getIntentCommonPicKeyUrl())
                            } else {
                                // The variable named userRecordUrl holds the current sid, not a
                                // URL.
                                val userRecordUrl = UserCallbackManager.getInstance().currentSid
                                val defUrl = UserCallbackManager.getInstance().userRecordUrl
                                val userUrl = UrlUtils.addParam(defUrl, "sid", userRecordUrl)
                                UserCallbackManager.getInstance().sendCallBackActivity(this@CommonPicMainActivity, UserCallbackManager.getUserShareUrl(), userUrl)
                            }
                            // Reported in both branches, after the callback is sent.
                            PaperStatistics.reportStatistics("m_RXBrherk9W", "o_De7XYcqXHE", "", mCurrentUserStatus)
                        }
                    }
                }
            })
        }
        // The ripple starts at radius 110 and uses a 2500 duration and a speed of 600. It is drawn
        // as a stroke with accelerating motion, started, then made visible.
        mWaveView = findViewById<View>(R.id.common_pic_camera_wave_bg) as CommonCircleWaveView
        mWaveView?.apply {
            setDuration(2500)
            setStyle(Paint.Style.STROKE)
            setSpeed(600);
            setInitialRadius(110f);
            setColor(resources.getColor(R.color.common_pic_main_red_color))
            setInterpolator(AccelerateInterpolator(1f))
            startAnimation()
            visibility = View.VISIBLE
        }
        //支持的题目类型
        findViewById<TextView>(R.id.common_pic_hw_support_type).setOnClickListener {
            //跳转到详情
            UserCallbackManager.getInstance().sendCallBackActivity(this, UserCallbackManager.getSupportType(), UserCallbackManager.getInstance().getAvailableQuestionUrl())
            // Reported after the support-type page request has been sent.
            PaperStatistics.reportStatistics("m_RXBrherk9W", "o_LInjK1fkZt", "", mCurrentUserStatus)
        }
        findViewById<LinearLayout>(R.id.common_pic_bottom_layout).setOnClickListener {
            // The bottom layout opens the example page with the bottom link URL.
            UserCallbackManager.getInstance().sendCallBackActivity(this, UserCallbackManager.getExamplePageType(), UserCallbackManager.getInstance().getBottomLinkUrl())
            PaperStatistics.reportStatistics("m_RXBrherk9W", "o_W6WbQm0cBJ", "", mCurrentUserStatus)
        }
    }

    private fun initStartCameraView() {
        findViewById<ImageView>(R.id.common_pic_camera_btn).setOnClickListener {
            // The tap is reported before the permission check, so it counts even when the camera
            // never opens.
            PaperStatistics.reportStatistics("m_RXBrherk9W", "o_hvacmmegDW", "", mCurrentUserStatus)
            starCameraFun()
        }
    }

    private fun starCameraFun() {
        // The helper's callback passes a string outcome. Only "GRANTED", "NO_CAMERA" and "DENIED"
        // are handled, and any other value does nothing.
        CameraPermissionHelper.requestCameraPermission(this) {
            when (it) {
                "GRANTED" -> {
                    CameraPermissionHelper.startCamera(this@CommonPicMainActivity)
                }
                "NO_CAMERA" -> {
                    ToastHelper.makeToast("该设备没有摄像头").show()
                }
                "DENIED" -> {
                    // CameraDeniedCallback receives the dialog result.
                    CameraPermissionHelper.showPermissionDeniedDialog(this@CommonPicMainActivity, CameraDeniedCallback)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        initDestroy()
    }

    fun initRegister() {
    }

    fun initDestroy() {
    }

    override fun onEvent(evenMessage: EventBus.Event?) {
        if (evenMessage == null) return
        when (evenMessage.type) {
        }
    }

    //  初始化请求信息
    private fun initRequestInfo() {
        // The map is empty, so the request carries no extra parameters.
        val mHashMap = HashMap<String, String>()
        // ImageInfoCallback is a singleton, so the reply is stored even if this activity has
        // finished.
        CommonRequestManager.getInstance().requestServerInfo(mHashMap, callback = ImageInfoCallback)
        // No callback is passed here, so this screen does nothing with the IP result.
        CommonRequestManager.getInstance().requestGetIp()
    }
}
