/*
 * Collects event name strings as compile-time constants and subclasses JsCustomEventMessage so
 * that an instance carries one event tag. Both constructors end in the superclass constructor with
 * only the tag. The tag may be one of these constants or any other string, including null. The
 * constants sit in the companion object, so they can be read without building a message.
 */
package com.sybelio.jzt.webkit

import com.sybelio.library.framgent.trigger.JsCustomEventMessage
import org.json.JSONArray

class JsCallBackEventConstant : JsCustomEventMessage{
    companion object{
        /**
         * The strings mix camelCase and underscore styles and often differ from their constant
         * names (TYPE_UPLOADVIDEO_CALLBACK holds takeVideoCallBack), so a new entry must spell out
         * its exact string.
         */
        const val TYPE_LOGINSUCCESSCALLBACK = "loginSuccessCallback"
        const val TYPE_UPLOADVIDEO_CALLBACK = "takeVideoCallBack"
        const val TYPE_ADDCHILDSUCCESSCALLBACK = "addChildSuccessCallback"
        const val TYPE_BIND_WECHAT_CALLBACK = "getWeChatInfoCallback"
        const val TYPE_REFRESH_DATA = "refreshData"
        const val TYPE_COMMENT_CALLBACK = "commentCallback"
        const val TYPE_LOAD_AUDIO2_PROGRESS = "audio_loadProgress"//音频下载进度
        const val TYPE_AUDIO_PLAY2_PROGRESS = "audio_playProgress"//音频播放进度
        const val TYPE_AUDIO_BUFFER_PROGRESS = "audio_bufferProgress"//音频缓冲进度
        const val TYPE_SIMPLE_RECORD_CALLBACK = "type_simple_record_callback"
        const val TYPE_SIMPLE_PLAY_CALLBACK = "type_simple_play_callback"
        const val TYPE_UPLOAD_AI_VIDEOS_CALLBACK = "uploadAiVideosCallback"
        const val TYPE_PAUSEHTML = "pauseHTML"
        /**
         * This is a separate string from TYPE_LOAD_AUDIO2_PROGRESS, so a match on one never
         * matches the other.
         */
        const val TYPE_LOADAUDIOPROGRESS = "loadAudioProgress"
        const val TYPE_PLAYAUDIOPROGRESS = "playAudioProgress"
        const val TYPE_ONSCORECOMPLETE = "onScoreComplete"
        const val TYPE_ONPLAYBACKCOMPLETE = "onPlaybackComplete"
        const val TYPE_SETTOPBARINFOCALLBACK = "setTopBarInfoCallBack"
        const val TYPE_VIDEOLISTCALLBACK = "videoListCallBack"
        const val TYPE_SETLOCATION = "setLocation"
        const val TYPE_SETIMAGETOHTML = "setImageToHtml"
        const val TYPE_UPLOADVOICECALLBACK = "uploadVoiceCallback"
        const val TYPE_UPLOADPHOTOCALLBACK = "uploadPhotoCallback"
        const val TYPE_HANDWRITINGPANELCALLBACK = "handWritingPanelCallBack"
        const val TYPE_VIDEO_PLAY_CALLBACK = "playVideoProgress"//视频进度

        const val TYPE_SELECT_SCHOOL_CALLBACK = "selectSchoolCallback"//完成选择学校

        const val TYPE_SELECT_DATAWIDGE_CALLBACK = "selectDataWidgeCallback"//多条数据选择器

        const val TYPE_DATETIME_CALLBACK = "datetimeCallback"//完成选择日期

        /**
         * Suffix case varies (CallBack here, Callback on the next constant), and Kotlin string
         * equality is case sensitive by default.
         */
        const val TYPE_SHAREMETHOD_CALLBACK = "shareMethodCallBack"//分享

        const val TYPE_COMMENTMETHOD_CALLBACK = "commentMethodCallback"//评价

        const val TYPE_SELECTREGION_CALLBACK = "selectRegionCallback"//完成选择地区

        const val TYPE_REFRESHPAGE = "refreshPage"//刷新页面

        const val TYPE_SHAREMETHOD_CLICK_CALLBACK = "shareMethodClickCallBack"//分享点击回调

        const val TYPE_URLCONNECT_METHOD_CALLBACK = "urlConnectMethodCallBack"

        /**
         * The Stream variants differ from TYPE_PLAYAUDIOPROGRESS and
         * TYPE_BUFFERAUDIOPROGRESSSTREAM differs from TYPE_AUDIO_BUFFER_PROGRESS.
         */
        const val TYPE_PLAYAUDIOPROGRESSSTREAM = "playAudioProgressStream"

        const val TYPE_BUFFERAUDIOPROGRESSSTREAM = "bufferAudioProgressStream"

        const val TYPE_VIDEOHEADERBTN_CALLBACK = "videoHeaderBtnCallBack"

        const val TYPE_UPLOADIMAGE_CALLBACK = "uploadImageCallBack"
    }

    /**
     * Hands the tag unchanged to the superclass constructor.
     */
    constructor(pEventTag: String?) : super(pEventTag)

    // The array is accepted but not forwarded.
    constructor(pEventTag: String?, array: JSONArray?) : this(pEventTag)

}
