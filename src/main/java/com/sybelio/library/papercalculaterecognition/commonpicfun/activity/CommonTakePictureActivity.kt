/*
 * Runs a take-photo-and-recognize screen. A picture comes from CameraView or from the album
 * through onNewIntent, and is saved on a background HandlerThread. openPreView then processes it,
 * checks its quality on a plain thread and posts the result to a main-looper handler. The handler
 * chains message codes 77004, 18111501 and 18111002, so the upload, the submit and the callback
 * each run on the UI thread after the step before. mCurrentImagePath, mCurrentImageIdentifyData
 * and mCurrentImageIdentUrl carry state between the steps. The running scan-line animator doubles
 * as the busy flag, and failures open dialogs that retry the request or reset to the camera.
 */
package com.sybelio.library.papercalculaterecognition.commonpicfun.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import com.bumptech.glide.Glide
import com.wonderkiln.camerakit.CameraKitEventCallback
import com.wonderkiln.camerakit.CameraKitImage
import com.wonderkiln.camerakit.CameraView
import com.wonderkiln.camerakit.c_2
import com.sybelio.activity.BaseActivity
import com.sybelio.download.CacheManager
import com.sybelio.library.dialog.DialogCallbacks
import com.sybelio.library.papercalculaterecognition.R
import com.sybelio.library.papercalculaterecognition.activity.ImageSelectActivity
import com.sybelio.library.papercalculaterecognition.commonpicfun.adapter.CommonStdAdapter
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog
import com.sybelio.library.papercalculaterecognition.model.Image
import com.sybelio.library.papercalculaterecognition.model.StudentInfo
import com.sybelio.library.papercalculaterecognition.request.CommonPicHelper
import com.sybelio.library.papercalculaterecognition.request.CommonRequestManager
import com.sybelio.library.papercalculaterecognition.request.UserCallbackManager
import com.sybelio.library.papercalculaterecognition.util.ImageUtil
import com.sybelio.library.papercalculaterecognition.util.PaperStatistics
import com.sybelio.event.EventBus
import com.sybelio.utils.PreferenceUtils
import com.sybelio.utils.StringUtils
import com.sybelio.j.toast.ToastHelper
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * 通用图片识别增加拍照搜题
 *
 */
class CommonTakePictureActivity : BaseActivity(), View.OnClickListener, EventBus.EventListener {
    var mCameraView: CameraView? = null
    /**
     * Index into both FLASH_OPTIONS and FLASH_ICONS. It is kept in range by the modulo in onClick
     * and set back to 0 whenever tryOpenCamera runs.
     */
    var mCurrentFlash: Int = 0
    var mBackgroundHandler: Handler? = null
    /**
     * Time of the last accepted capture tap. Taps less than 2500 ms after it are dropped.
     */
    var lastClickTime: Long = 0
    var mAdatapr: CommonStdAdapter? = null
    /**
     * Scan-line animator. Its running state is also read by isUploading and onResume as
     * "recognition in progress".
     */
    private var animatorScan: ObjectAnimator? = null
    private var scanPhotoBtnAnim: ObjectAnimator? = null
    private var handler: Handler? = null
    private var isCameraViewStart: Boolean = false//相机是否开启，默认false
    /**
     * While true, onResume does not open the camera and onPause does not release it. Event
     * 18112102 clears it.
     */
    private var isShowSelectChildDialog: Boolean = false//是否显示选着学生框
    /**
     * Set by capture or the album, then replaced by the processed path and possibly by renameFile.
     * resetTakePic empties it.
     */
    var mCurrentImagePath = ""//当前图片路径
    private var mCurrentImageIdentifyData = ""//识图返回的数据
    private var mCurrentUserStatus = ""//用户的等级，在onCreate里赋值
    private var mCurrentImageIdentUrl = ""//上传图片识别返回的图片地址
    private val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
    /**
     * Each lookup is deferred to first use, which has to come after setContentView in onCreate.
     */
    private val camera_view by lazy { findViewById<CameraView>(R.id.camera_view) }
    private val iv_back by lazy { findViewById<View>(R.id.iv_back) }
    private val tv_sample by lazy { findViewById<TextView>(R.id.tv_sample) }
    private val iv_album by lazy { findViewById<View>(R.id.iv_album) }
    private val iv_take_picture by lazy { findViewById<ImageView>(R.id.iv_take_picture) }
    private val iv_flash by lazy { findViewById<ImageView>(R.id.iv_flash) }
    private val common_pic_pop_hint by lazy { findViewById<View>(R.id.common_pic_pop_hint) }
    private val common_recycler_stu_layout by lazy { findViewById<RecyclerView>(R.id.common_recycler_stu_layout) }
    private val common_pic_preview_img by lazy { findViewById<ImageView>(R.id.common_pic_preview_img) }
    private val iv_paper_scan_photo by lazy { findViewById<ImageView>(R.id.iv_paper_scan_photo) }

    /**
     * Starts the HandlerThread on first access and reuses it afterwards. onDestroy quits its
     * looper and nulls the field, so a later access would start a fresh thread.
     */
    private val backgroundHandler: Handler
        get() {
            if (mBackgroundHandler == null) {
                val thread = HandlerThread("background")
                thread.start()
                mBackgroundHandler = Handler(thread.looper)
            }
            return mBackgroundHandler as Handler
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.common_picture_paper_take_picture)
        // Stored as a string and passed as the last argument of most reportEvent calls.
        mCurrentUserStatus = UserCallbackManager.getInstance().userStatusForLog.toString()
        initView()
        cameraPermission()
        initRecycleView()
        initRegister()
        initHandlerView()
        // initHandlerView has already run at this point, so messages posted by later captures have
        // a handler to reach.
        PaperStatistics.reportEvent("m_RXBrherk9W", "o_9PyWJmBMqM", "", mCurrentUserStatus)
        initShowHint()
        initShowDialog()
    }

    private fun initShowHint() {
        // The hint shows only on the very first launch, because the flag is written true
        // unconditionally right after.
        if (!PreferenceUtils.getBoolean("shared_preferences_set", "sp_is_select_pic_pop_show", false)) {
            common_pic_pop_hint.visibility = View.VISIBLE
            common_pic_pop_hint.postDelayed({
                common_pic_pop_hint.visibility = View.INVISIBLE
            }, 2000)
        }
        PreferenceUtils.setBoolean("shared_preferences_set", "sp_is_select_pic_pop_show", true)
    }

    /**
     * 弹出选学生Dialog
     */
    private fun initShowDialog() {
        // The dialog appears only if it was never shown before and there are at least two
        // students.
        if (isShowDilaog() || UserCallbackManager.getInstance().studentInfos == null || UserCallbackManager.getInstance().studentInfos.size == 0 || UserCallbackManager.getInstance().studentInfos.size == 1) {//只有一个学生时不弹
            isShowSelectChildDialog = false
        } else {
            isShowSelectChildDialog = true
            CommonPicHelper.showSelectStudentDialog(this)
            // Persisting the flag keeps the dialog from appearing on later launches.
            setIsShowDialog(true)
            PaperStatistics.reportEvent("m_RXBrherk9W", "o_aozsyUM7Xy", "", mCurrentUserStatus)
        }
    }

    /**
     * 初始化RecycleView
     */
    private fun initRecycleView() {
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        common_recycler_stu_layout.layoutManager = linearLayoutManager
        // studentInfos must be non-null here, because the cast throws on null.
        mAdatapr = CommonStdAdapter(this, UserCallbackManager.getInstance().studentInfos as List<StudentInfo>)
        common_recycler_stu_layout.adapter = mAdatapr
        mAdatapr?.let { adapter ->
            //选择学生的回调
            adapter.setOnItemClickListener { _, position ->
                val sid = adapter.getStudentList()?.get(position)?.getStudent_id()
                adapter.setSelectedSid(sid.toString())
                UserCallbackManager.getInstance().currentSid = sid.toString()
                adapter.notifyDataSetChanged()
                PaperStatistics.reportEvent("m_RXBrherk9W", "o_slld4d3pTC", "", mCurrentUserStatus)
            }
        }
        // Preselects whatever sid is already stored globally.
        mAdatapr?.setSelectedSid(UserCallbackManager.getInstance().currentSid)
        mAdatapr?.notifyDataSetChanged()
    }

    /**
     * 收到新的Intent时，取出传递过来的图片并打开预览
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An album pick re-enters here. A missing image or an empty path is ignored, and the
        // current preview is left alone.
        val image = intent?.getParcelableExtra<Image>("intent_key_images_single")
        if (image != null && !StringUtils.isEmpty(image.path)) {
            mCurrentImagePath = image.path
            openPreView()//打开预览界面
        }
    }

    private fun initView() {
        mCameraView = camera_view as CameraView
        iv_back.setOnClickListener(this)
        tv_sample.setOnClickListener(this)
        iv_album.setOnClickListener(this)
        iv_take_picture.setOnClickListener(this)
        iv_flash.setOnClickListener(this)
    }

    private fun cameraPermission() {
        // A denial is reported through PermissionDeniedListener, which shows a toast.
        CommonPicHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionDeniedListener)
    }

    private fun enterExamplePage() {
        UserCallbackManager.getInstance().sendCallBackActivity(this,
                UserCallbackManager.commonPicTypeExamplePage,
                UserCallbackManager.getInstance().examplePageUrl)
    }

    /**
     * 恢复时重新打开相机
     */
    override fun onResume() {
        super.onResume()
        // While recognition is running the camera stays closed, so the preview is kept. Setting
        // isCameraViewStart to false lets resetTakePic reopen the camera later.
        if (animatorScan != null && animatorScan!!.isRunning) {//动画执行中不开启摄像头
            isCameraViewStart = false
            return
        }
        isCameraViewStart = true
        if (!isShowSelectChildDialog)
            tryOpenCamera()
    }

    /**
     * Each open sets the flash back to index 0 and syncs the icon. The callback registered below
     * reports the throwable, shows a toast and leaves the screen through onBackPressed.
     */
    private fun tryOpenCamera() {
        mCameraView?.let {
            //启动采集
            it.b()
            mCurrentFlash = 0
            it.b(FLASH_OPTIONS[mCurrentFlash])
            iv_flash.setImageResource(FLASH_ICONS[mCurrentFlash])
        }
        c_2.a().a(object : c_2.a_2() {
            override fun a(throwable: Throwable, hint: String) {
                PaperStatistics.reportEvent("m_RXBrherk9W", "o_gaPGrt2bio", "takepic_begin:" + "tryOpenCamera", throwable.message)
                ToastHelper.makeToast("开启拍照异常，请先查看是否开启相机权限！！").show()
                onBackPressed()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Any exception thrown while releasing is swallowed. The camera is left untouched while
        // the select-student flag is set, matching onResume.
        try {
            if (mCameraView != null) {//释放相机资源
                if (!isShowSelectChildDialog)
                    mCameraView?.c()
                isCameraViewStart = false
            }
            animatorScan?.cancel()
        } catch (e: Exception) {
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the two EventBus listeners added in initRegister.
        initDestroy()
        // From API 18 on, quitSafely lets save tasks that are already queued finish. quit drops
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mBackgroundHandler?.looper?.quitSafely()
        } else {
            mBackgroundHandler?.looper?.quit()
        }
        mBackgroundHandler = null
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {//返回
                onBackPressed()
                PaperStatistics.reportEvent("m_RXBrherk9W", "o_Lo450z9bsv", "", mCurrentUserStatus)
            }
            R.id.tv_sample -> //拍照示例
            {
                enterExamplePage()
                PaperStatistics.reportEvent("m_RXBrherk9W", "o_neku1HaKxY", "", mCurrentUserStatus)
            }
            R.id.iv_album -> {//跳转到相册
                // The activity's own intent is retargeted and reused, so any extras it already
                // carries go along with it.
                intent.setClass(this, ImageSelectActivity::class.java)
                intent.putExtra("intent_key_is_pic_model_tool", true)
                startActivity(intent)
                PaperStatistics.reportEvent("m_RXBrherk9W", "o_k4Cq9ws8ux", "", mCurrentUserStatus)
            }
            R.id.iv_take_picture//点击拍照按钮，开始拍照

            -> {
                PaperStatistics.reportEvent("m_RXBrherk9W", "o_LoJNdw7y97", "", mCurrentUserStatus)
                // Example: an accepted tap at t=1000 and another at t=3000 gives a difference of
                // 2000, which is under 2500, so the second tap is dropped. Taps are also ignored
                // while the scan animator runs.
                if (isUploading())
                    return
                if (System.currentTimeMillis() - lastClickTime < 2500) {
                    return
                }
                lastClickTime = System.currentTimeMillis()
                mCameraView?.captureImage(object : CameraKitEventCallback<CameraKitImage> {
                    override fun callback(cameraKitImage: CameraKitImage) {
                        imageCaptured(cameraKitImage)
                    }
                })
            }

            R.id.iv_flash -> mCameraView?.apply {
                // With two options the index cycles 0, 1, 0, and the camera and the icon follow
                // it.
                mCurrentFlash = (mCurrentFlash + 1) % FLASH_OPTIONS.size
                iv_flash.setImageResource(FLASH_ICONS[mCurrentFlash])
                this.b(FLASH_OPTIONS[mCurrentFlash])
            }
        }
    }

    /**
     * 保存图片
     */
    private fun imageCaptured(image: CameraKitImage) {
        // The JPEG bytes are read in the capture callback, and the file is written on the
        // background handler's thread.
        val bytes = image.jpeg
        backgroundHandler.post {
            //路径
            val dir = CacheManager.getInstance().tmpDirectory
            if (dir == null) {
                ToastHelper.makeToast("创建文件夹失败").show()
                return@post
            }
            // The file is named after the current milliseconds with a .jpg suffix and is placed in
            // the cache temp directory.
            val imagePath = File(dir, System.currentTimeMillis().toString() + ".jpg")//图片名称
            var output: OutputStream? = null
            try {
                output = FileOutputStream(imagePath)
                output.write(bytes)
                output.close()
                // The path is updated only after a successful write. On an IOException the task
                // returns before posting, so the preview never opens.
                mCurrentImagePath = imagePath.absolutePath
            } catch (e: IOException) {
                ToastHelper.makeToast(e.toString()).show()
                return@post
            } finally {
                if (output != null) {
                    try {
                        output.close()
                    } catch (e: IOException) {
                        ToastHelper.makeToast(e.toString()).show()
                    }

                }
            }
            // The main-looper handler maps this code to openPreView, which moves the work back
            // onto the UI thread.
            handler?.sendEmptyMessage(18111502)//打开预览界面
        }
    }

    /**
     * 记录选学生弹框是否已显示
     */
    fun setIsShowDialog(isShow: Boolean = false) {
        // Called with no argument it clears the flag, so the select-student dialog can show again.
        PreferenceUtils.setBoolean("shared_preferences_set", "sp_is_select_dialog_show", isShow)
    }

    /**
     * 选学生弹框是否已显示过
     *
     * @return
     */
    fun isShowDilaog(): Boolean {
        return PreferenceUtils.getBoolean("shared_preferences_set", "sp_is_select_dialog_show", false)
    }

    fun initRegister() {
        // Listens for the same two event types that initDestroy removes. The types must stay in
        // step with onEvent.
        EventBus.addEventListener(18112004, this)
        EventBus.addEventListener(18112102, this)
    }

    fun initDestroy() {
        EventBus.removeEventListener(18112004, this)
        EventBus.removeEventListener(18112102, this)
    }

    override fun onEvent(msg: EventBus.Event?) {
        msg?.let {
            when (it.type) {
                18112004 -> {//选择学生后刷新列表并滚动到所选位置
                    PaperStatistics.reportEvent("m_RXBrherk9W", "o_XlsTlatAK2", "", mCurrentUserStatus)
                    if (null == msg.data) return
                    // The payload has to be a decimal string, because Integer.parseInt throws
                    // otherwise.
                    val position = Integer.parseInt(msg.data.toString())
                    mAdatapr?.setSelectedSid(UserCallbackManager.getInstance().currentSid)
                    mAdatapr?.notifyDataSetChanged()
                    common_recycler_stu_layout.scrollToPosition(position)
                }
                18112102 -> {//重置选学生弹框标志
                    // Clearing the flag lets onResume open the camera and onPause release it
                    // again.
                    isShowSelectChildDialog = false
                }
            }
        }
    }

    /**
     * 重置拍照动作
     */
    fun resetTakePic() {
        // Returns to camera mode after a success, a cancel or a failed quality check. The camera
        // is reopened only if isCameraViewStart says it is not running.
        mCurrentImagePath = ""
        common_pic_preview_img.visibility = View.INVISIBLE
        mCameraView?.visibility = View.VISIBLE
        iv_album.visibility = View.VISIBLE
        iv_flash.visibility = View.VISIBLE
        tv_sample.visibility = View.VISIBLE
        stopScanPhotoBtnAnim()//结束上传图标的旋转；停止拍照预览界面的扫描线动画
        imageCameraScanAnimStatus(true)
        if (!isCameraViewStart) {//相机重新打开

            tryOpenCamera()
        }
    }

    /**
     * 拍照预览界面
     * 打开图片预览页面，并开启动画和识别图片，上传图片；比如相册返回时直接打开预览界面
     */
    fun openPreView() {
        // The pipeline starts from here. Starting the scan animator marks the screen as busy,
        // which blocks new captures until one of the stop paths ends it.
        if (isFinishing) return
        mCameraView?.visibility = View.INVISIBLE
        Glide.with(this).load(mCurrentImagePath).into(common_pic_preview_img)
        startScanPhotoAnim()//上传图标旋转；开始拍照预览界面的扫描线动画
        imageCameraScanAnimStatus()
        common_pic_preview_img.visibility = View.VISIBLE
        iv_album.visibility = View.GONE
        iv_flash.visibility = View.GONE
        tv_sample.visibility = View.GONE
        checkImageSendMsg()//处理图片，检测图片质量，上传图片识别，提交服务器

    }

    /**
     * 上传图片识别
     */
    private fun uploadIdentifyImage() {
        // successType 1 stores the data, parses img_url, renames the file and posts 18111002.
        // Empty data still posts with the URL unchanged. Type 2 shows the quality dialog with code
        // 11. Type 3 offers a retry. Data that is not valid JSON makes the JSONObject constructor
        // throw.
        val startTime = System.currentTimeMillis()
        CommonRequestManager.getInstance().uploadImageIdentifyServer(this, mCurrentImagePath) { successType, data ->
            if (isFinishing)
                return@uploadImageIdentifyServer
            val costTime = System.currentTimeMillis() - startTime
            when (successType) {
                1 -> {
                    PaperStatistics.reportEvent("m_RXBrherk9W", "o_2ciPIzYHUJ", "" + costTime, "true")
                    mCurrentImageIdentifyData = data
                    if (!StringUtils.isEmpty(mCurrentImageIdentifyData)) {
                        val jsonObject = JSONObject(mCurrentImageIdentifyData)
                        mCurrentImageIdentUrl = jsonObject.optString("img_url")
                        renameFile()
                    }
                    handler?.sendEmptyMessage(18111002)
                }
                2 -> {
                    showCheckDialog(11)
                    PaperStatistics.reportEvent("m_RXBrherk9W", "o_gaPGrt2bio", "识别服务失败", "返回数据为空")
                    PaperStatistics.reportEvent("m_RXBrherk9W", "o_2ciPIzYHUJ", "" + costTime, "true")
                }
                3 -> {
                    showErrorDialog(DIALOG_TYPE_IDENTIFY_IMG, "", getString(R.string.common_pic_identify_server_error))
                    PaperStatistics.reportEvent("m_RXBrherk9W", "o_gaPGrt2bio", "图片上传识别服务器失败", data)
                    PaperStatistics.reportEvent("m_RXBrherk9W", "o_2ciPIzYHUJ", "" + costTime, "false")
                }
            }
        }
    }

    /**
     * 上传ali图片
     */
    private fun uploadAliImageMethod() {
        CommonRequestManager.getInstance().uploadImageAli(mCurrentImagePath) { type, url ->
            if (isFinishing) return@uploadImageAli
        }
    }

    /**
     * 根据type判断重试哪个请求
     */
    fun showErrorDialog(type: Int, title: String, msgText: String) {
        // The animations stop before the isFinishing check, so the busy state ends even when no
        // dialog is shown. stopScanPhotoBtnAnim goes through runOnUiThread, so callers may be on
        // any thread.
        stopScanPhotoBtnAnim()//结束上传图标的旋转；停止拍照预览界面的扫描线动画
        imageCameraScanAnimStatus(true)
        if (isFinishing)
            return
        val dialog = CommonDialog.createDialog(this, "", msgText, DialogCallbacks.ConfirmListener {
            // Retry reruns only the request named by type, then restarts both animations. Cancel
            // resets to the camera.
            if (type == DIALOG_TYPE_IDENTIFY_IMG) {
                uploadIdentifyImage()
            } else if (type == DIALOG_TYPE_SUBMIT_SERVER) {
                submitImageToServer()
            }
            startScanPhotoAnim()//上传图标旋转；开始拍照预览界面的扫描线动画
            imageCameraScanAnimStatus(false)
        }, DialogCallbacks.ConfirmListener {
            resetTakePic()//结束上传图标的旋转；停止拍照预览界面的扫描线动画
        }, false, "重试", "取消")
        dialog.setContentLayout(R.layout.common_dialog_layout_red_btn)
        dialog.show()
    }

    /**
     * 提交识别结果给服务器
     */
    private fun submitImageToServer() {
        // Sends the selected student, the recognized image URL and the raw recognition data. A
        // failure offers a retry of this same submit.
        val params = HashMap<String, String>()
        params["sid"] = UserCallbackManager.getInstance().currentSid
        params["img_url"] = mCurrentImageIdentUrl
        params["ocr_entity"] = mCurrentImageIdentifyData
        CommonRequestManager.getInstance().requestBaseImageInfo(params) { success, data, code ->
            if (isFinishing)
                return@requestBaseImageInfo
            if (success) {//请求成功则回调结果，失败弹出重试框
                callbackWebview()
            } else {
                showErrorDialog(DIALOG_TYPE_SUBMIT_SERVER, "", getString(R.string.common_pic_identify_server_error))
                PaperStatistics.reportEvent("m_RXBrherk9W", "o_gaPGrt2bio", "结果提交失败", data)
            }
        }
    }

    fun callbackWebview() {
        // Packs the shared recognition state into JSON for the result page, then resets so the
        // next photo starts clean.
        val jsonObject = JSONObject()
        jsonObject.put("sid", UserCallbackManager.getInstance().currentSid)
        jsonObject.put("identInfo", mCurrentImageIdentifyData)
        jsonObject.put("imagePath", mCurrentImagePath)
        jsonObject.put("userId", UserCallbackManager.getInstance().currentUserId)
        jsonObject.put("imageUrl", mCurrentImageIdentUrl)
        val url = UserCallbackManager.getInstance().resultPageUrl
        UserCallbackManager.getInstance().sendCallBackActivity(this, UserCallbackManager.intentCommonPicKeyUrl, url, jsonObject.toString())
        resetTakePic()
    }


    private fun initHandlerView() {
        // Bound to the main looper, so messages from the background save thread and the
        // quality-check thread are handled on the UI thread.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    18111502//打开拍照预览界面
                    ->openPreView()

                    18111501//本地质量检测通过，上传图片识别
                    ->uploadIdentifyImage()

                    18111002 ->//识别成功后提交
                    {
                        val reportUserStatus = UserCallbackManager.getInstance().userStatusForLog
                        if (1 > reportUserStatus || 2 < reportUserStatus) {//等级非1、2时提交服务器，否则直接回调
                            submitImageToServer()
                        } else {
                            callbackWebview()
                        }
                    }
                    77004//本地图片质量检测结果
                    ->{
                        // arg1 0 means the local check passed and leads to the upload. Any other
                        // value is passed to getCheckErrorMessage for the dialog text.
                        val result = msg.arg1
                        if (result != 0) {
                            PaperStatistics.reportEvent("m_RXBrherk9W", "o_gaPGrt2bio", "图片本地质量检测不合格", "result" + result)
                            showCheckDialog(result)
                        } else
                            handler?.sendEmptyMessage(18111501)
                    }
                }
            }
        }
    }

    /**
     * 处理图片后检测图片质量
     */
    private fun checkImageSendMsg() {
        // The processed image's path replaces the current one before the quality check. The result
        // argument is not used.
        CommonPicHelper.processImage(mCurrentImagePath) { result, imagePath ->
            mCurrentImagePath = imagePath
            compressImages()//检测图片质量
        }
    }

    /**
     * 在子线程检查图片质量，结果发给handler
     *
     */
    private fun compressImages() {
        if (isFinishing) return
        // A new thread is started for each check. If handler is null the result is dropped and the
        // pipeline stops here.
        Thread {
            //本地图片进行质量检测
            val result = ImageUtil.checkImageQuality(mCurrentImagePath)
            handler?.let {
                val msg = it.obtainMessage()
                msg.what = 77004
                msg.arg1 = result
                msg.sendToTarget()
            }
        }.start()
    }

    /**
     * 图片质量有问题
     */
    private fun showCheckDialog(checkResult: Int) {
        if (isFinishing)
            return
        stopScanPhotoBtnAnim()//结束上传图标的旋转；停止拍照预览界面的扫描线动画
        imageCameraScanAnimStatus(true)
        // Either button resets to the camera. The second one also opens the example page first.
        val errorMessage = CommonPicHelper.getCheckErrorMessage(checkResult)
        val dialog = CommonDialog.createDialog(this, "", errorMessage, DialogCallbacks.ConfirmListener {
            resetTakePic()//结束上传图标的旋转；停止拍照预览界面的扫描线动画
        }, DialogCallbacks.ConfirmListener {
            enterExamplePage()//进入示例页面
            resetTakePic()
        }, false, "重拍一张", "查看示例")
        dialog.setContentLayout(R.layout.common_dialog_layout_red_btn)
        dialog.show()
    }

    /**
     * 拍照按钮开始旋转动画
     */
    private fun startScanPhotoAnim() {
        iv_take_picture.setImageResource(R.drawable.common_pic_take_pohot_scan_btn)
        // A new rotation animator is made on each call: a full turn every 1000 ms, repeating until
        // stopScanPhotoBtnAnim ends it.
        scanPhotoBtnAnim = ObjectAnimator.ofFloat(iv_take_picture, "rotation", 0f, 360f)
        if (scanPhotoBtnAnim != null) {
            scanPhotoBtnAnim!!.duration = 1000L
            scanPhotoBtnAnim!!.repeatCount = ObjectAnimator.INFINITE
            scanPhotoBtnAnim!!.repeatMode = ObjectAnimator.RESTART
            scanPhotoBtnAnim!!.start()
        }
    }

    /**
     * 停止拍照按钮的旋转动画
     */
    private fun stopScanPhotoBtnAnim() {
        // Posted to the UI thread because error callbacks may arrive on other threads.
        runOnUiThread {
            scanPhotoBtnAnim?.end()
            scanPhotoBtnAnim?.cancel()
            scanPhotoBtnAnim = null
            iv_take_picture.setImageResource(R.drawable.common_pic_take_pic_btn)
        }
    }

    /**
     * 开始、结束扫描线动画
     *
     * @param isStop ：是否是停止
     */
    private fun imageCameraScanAnimStatus(isStop: Boolean = false) {
        if (isStop) {
            // Stopping returns early if the animator was never created, and the scan line then
            // keeps its current visibility.
            val animator = animatorScan ?: return
            iv_paper_scan_photo.visibility = View.GONE
            animator.cancel()
        } else {
            if (animatorScan == null) {
                // The travel distance is fixed when the animator is first created. Example: a
                // camera_view height of 1920 px moves the line from 0 to 1920 every 3000 ms, and
                // later size changes are not picked up.
                animatorScan = ObjectAnimator.ofFloat(iv_paper_scan_photo, "translationY", 0f, camera_view.height.toFloat())
            }
            iv_paper_scan_photo.visibility = View.VISIBLE
            animatorScan?.apply {
                this.duration = 3000L
                this.repeatCount = ObjectAnimator.INFINITE
                this.repeatMode = ObjectAnimator.RESTART
                this.start()
            }
        }
    }

    private fun isUploading(): Boolean {
        // True only when the animator exists and is running.
        return !(animatorScan == null || !animatorScan!!.isRunning)
    }

    /**
     * 按识别返回的图片地址重命名本地图片
     */
    private fun renameFile() {
        // The local file is moved inside the temp directory to the name derived from the returned
        // URL's path. The path is updated only if renameTo succeeds, otherwise the old path stays.
        if (!StringUtils.isEmpty(mCurrentImageIdentUrl)) {
            val fileName = StringUtils.getFileName(Uri.parse(mCurrentImageIdentUrl).path)
            val tmpDirectory = CacheManager.getInstance().tmpDirectory
            if (tmpDirectory != null) {
                val oldFile = File(tmpDirectory, fileName)
                val file = File(mCurrentImagePath)
                if (file.renameTo(oldFile)) {
                    mCurrentImagePath = oldFile.absolutePath
                }
            }
        }
    }

    companion object {
        /**
         * Compared in showErrorDialog to choose which request Retry reruns.
         */
        var DIALOG_TYPE_IDENTIFY_IMG = 1002//识别图片
        var DIALOG_TYPE_SUBMIT_SERVER = 1003//提交结果

        /**
         * Paired by index with FLASH_ICONS, so both arrays must have the same length.
         */
        val FLASH_OPTIONS = intArrayOf(0, 3)//闪光灯模式

        val FLASH_ICONS = intArrayOf(R.drawable.common_pic_light_img, R.drawable.common_pic_light_img_action)
    }
}
