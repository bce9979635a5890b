/*
 * Names a JavaScript function that native code can call, together with the JavaScript variable
 * that holds it. Each public static field is one predefined target. No equals is defined, so
 * instances compare by identity. Most targets sit on "vox.task"; only dispatchEvent and
 * alertDialogCallBack use "window.document".
 */
package com.sybelio.webkit;

/**
 * @Description 所有Native调js函数声明
 * 
 */
public class NativeCallJsFunctionName {

    /**
     * 音频加载进度
     */
    public static NativeCallJsFunctionName loadAudioProgress = new NativeCallJsFunctionName("loadAudioProgress", "vox.task");

    /**
     * These fields are public, static and not final, so any code can reassign one. A caller that
     * still holds the earlier instance keeps targeting the earlier function.
     */
    public static NativeCallJsFunctionName playAudioProgress = new NativeCallJsFunctionName("playAudioProgress", "vox.task");

    /**
     * 拍照上传回调
     */
    public static NativeCallJsFunctionName uploadPhotoCallback = new NativeCallJsFunctionName("uploadPhotoCallback", "vox.task");

    /**
     * 录音上传回调
     */
    public static NativeCallJsFunctionName uploadVoiceCallback = new NativeCallJsFunctionName("uploadVoiceCallback", "vox.task");

    /* 学校选择器 */
    public static NativeCallJsFunctionName selectSchoolCallback = new NativeCallJsFunctionName("selectSchoolCallback", "vox.task");

    /* 选择器 */
    public static NativeCallJsFunctionName selectDataWidgeCallback = new NativeCallJsFunctionName("selectDataWidgeCallback", "vox.task");

    /* 日期选择器 */
    public static NativeCallJsFunctionName datetimeCallback = new NativeCallJsFunctionName("datetimeCallback", "vox.task");

    /** 分享内容回调--MicroGroup */
    public static NativeCallJsFunctionName shareMethodCallBack = new NativeCallJsFunctionName("shareMethodCallBack", "vox.task");

    /** 评论回调--MicroGroup */
    public static NativeCallJsFunctionName commentMethodCallback = new NativeCallJsFunctionName("commentMethodCallback", "vox.task");

    /**
     * 登录态改变
     * */
    public static NativeCallJsFunctionName loginSuccessCallback = new NativeCallJsFunctionName("loginSuccessCallback", "vox.task");

    // 加载原生广告后回调
    public static NativeCallJsFunctionName loadNativeADCompleteCallback = new NativeCallJsFunctionName("loadNativeADCompleteCallback", "vox.task");

    /* 定位的地址设置状态回调 */
    public static NativeCallJsFunctionName setLocation = new NativeCallJsFunctionName("setLocation", "vox.task");

    /* 选择地区 */
    public static NativeCallJsFunctionName selectRegionCallback = new NativeCallJsFunctionName("selectRegionCallback", "vox.task");

    // 刷新当前页面
    public static NativeCallJsFunctionName refreshPage = new NativeCallJsFunctionName("refreshPage", "vox.task");

    /**
     * 分享
     * */
    public static NativeCallJsFunctionName shareMethodClickCallBack = new NativeCallJsFunctionName("shareMethodClickCallBack", "vox.task");

    /**
     * 页面刷新
     * */
    public static NativeCallJsFunctionName pageResumeShow = new NativeCallJsFunctionName("pageResumeShow", "vox.task");

    /**
     * A new native-to-JS callback is added as another field like this one, giving its JS function
     * name and the variable that owns it.
     */
    public static NativeCallJsFunctionName pageUnload = new NativeCallJsFunctionName("pageUnload", "vox.task");

    /**
     * url通知
     * */
    public static NativeCallJsFunctionName urlConnectMethodCallBack = new NativeCallJsFunctionName("urlConnectMethodCallBack", "vox.task");

    /**
     * 音频流播放
     */
    public static NativeCallJsFunctionName playAudioProgressStream = new NativeCallJsFunctionName("playAudioProgressStream", "vox.task");

    /*
     * 设置播放当前音频文件的进度--AudioStreamPlayer通道使用
     */
    public static NativeCallJsFunctionName bufferAudioProgressStream = new NativeCallJsFunctionName("bufferAudioProgressStream", "vox.task");

    /** 设置视频播放头部按钮状态 */
    public static NativeCallJsFunctionName videoHeaderBtnCallBack = new NativeCallJsFunctionName("videoHeaderBtnCallBack", "vox.task");

    /** 设置视频播放列表状态 */
    public static NativeCallJsFunctionName videoListCallBack = new NativeCallJsFunctionName("videoListCallBack", "vox.task");

    /**
     * 设置NavigationTopBar信息
     */
    public static NativeCallJsFunctionName setTopBarInfoCallBack = new NativeCallJsFunctionName("setTopBarInfoCallBack", "vox.task");

    /**
     * 图片上传（生活圈上传图片）
     **/
    public static NativeCallJsFunctionName uploadImageCallBack = new NativeCallJsFunctionName("uploadImageCallBack", "vox.task");
    /**
     * 录音完成事件
     */
    public static NativeCallJsFunctionName onRecordComplete = new NativeCallJsFunctionName("onRecordComplete", "vox.task");
    /**
     * 播放完成事件
     */
    public static NativeCallJsFunctionName onPlaybackComplete = new NativeCallJsFunctionName("onPlaybackComplete", "vox.task");
    /**
     * 点评完成事件
     */
    public static NativeCallJsFunctionName onScoreComplete = new NativeCallJsFunctionName("onScoreComplete", "vox.task");

    /* 发送事件通知 */
    public static NativeCallJsFunctionName dispatchEvent = new NativeCallJsFunctionName("dispatchEvent", "window.document");

    /**
     * Targets the vox.task variable, like the entries above.
     */
    public static NativeCallJsFunctionName pauseHTML = new NativeCallJsFunctionName("pauseHTML", "vox.task");

    /**
     * Targets the vox.task variable as well.
     */
    public static NativeCallJsFunctionName refreshData = new NativeCallJsFunctionName("refreshData", "vox.task");

    /**
     * Targets window.document rather than vox.task. NativeCallJsInterface.alertDialogCallBack
     * passes this instance to nativeCallJs.
     */
    public static NativeCallJsFunctionName alertDialogCallBack = new NativeCallJsFunctionName("alertDialogCallBack", "window.document");

    /**
     * These empty defaults are always overwritten by the constructor. A null argument is stored as
     * null.
     */
    private String mFunctionName = "";
    private String mJsVarName = "";

    /**
     * Stores both strings unchanged. For example, ("refreshPage", "vox.task") names function
     * refreshPage on variable vox.task. Combining the two into a script is left to the code that
     * reads the getters.
     */
    public NativeCallJsFunctionName(String function, String jsVarName) {
        mFunctionName = function;
        mJsVarName = jsVarName;
    }

    /**
     * Returns the function name given at construction.
     */
    public String getFunctionName() {
        return mFunctionName;
    }

    /**
     * Returns the variable name given at construction, e.g. "vox.task" or "window.document" for
     * the predefined targets.
     */
    public String getJsVarName() {
        return mJsVarName;
    }

}
