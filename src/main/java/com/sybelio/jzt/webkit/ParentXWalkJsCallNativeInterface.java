/*
 * Exposes native app functions to script in a Crosswalk web view by standing in front of another
 * JsCallNativeFunction and passing calls through to it. Every method carries Crosswalk's
 * JavascriptInterface annotation, which makes it callable from page script once an instance is
 * added to a web view as a JavaScript interface. The class implements the same interface it wraps,
 * so it can be used wherever a JsCallNativeFunction is expected. Nearly every method checks the
 * delegate held from construction for null and, if it is present, hands the arguments to the
 * delegate's method of the same name; with no delegate, void methods do nothing and
 * value-returning methods answer with a fixed default of either an empty string or null. The
 * exceptions are log_b, which goes straight to StatisticsLogger; playAudio and stopAudio, which
 * also log the URL; seekAudio, which rounds its time; and setInitParams, which unwraps a JSON
 * envelope before forwarding.
 */
package com.sybelio.jzt.webkit;

import com.sybelio.log.Logger;
import com.sybelio.jzt.helper.StatisticsLogger;

import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;

/**
 * 
 * 类描述：家长端xwalk webkit获取js调用函数接口类
 * 
 */
public class ParentXWalkJsCallNativeInterface implements JsCallNativeFunction {

    /**
     * The single delegate that receives forwarded calls. It is private and is assigned only in the
     * constructor, never changed afterwards in this class, so a null given there makes every
     * forwarding method a no-op or a default return for the object's whole lifetime. That is why
     * each method repeats the null check instead of assuming a delegate.
     */
    private JsCallNativeFunction mJsCallNativeFunction = null;

    /**
     * Null is accepted and stored as is. The reference itself is kept rather than a copy, so any
     * state in the delegate is shared with whoever else holds it.
     */
    public ParentXWalkJsCallNativeInterface(JsCallNativeFunction jsCallNativeFunction) {
        mJsCallNativeFunction = jsCallNativeFunction;
    }

    /**
     * Most methods below follow this shape: the argument string goes to the delegate unchanged.
     * Parsing of JSON text and rejection of bad input are therefore left entirely to the delegate,
     * and nothing here inspects the value.
     */
    @JavascriptInterface
    @Override
    public void playAudioControl(String jsonObjectString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playAudioControl(jsonObjectString);
        }
    }

    @JavascriptInterface
    @Override
    public void playAudio(String url) {
        // The URL is logged before the null check, so it is recorded even when no delegate exists.
        // For url "a.mp3" the message under tag "Player" is "url--------------->a.mp3", and a null
        // url is logged as the text "null" through string concatenation.
        Logger.log("Player", "url--------------->" + url);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playAudio(url);
        }
    }

    @JavascriptInterface
    @Override
    public void updateTitle(String buttonId, String title, String bodyStyle) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.updateTitle(buttonId, title, bodyStyle);
        }
    }

    @JavascriptInterface
    @Override
    public void log_b(String tag, String message) {
        // The tag argument is ignored and the delegate is not consulted. Only the message reaches
        // StatisticsLogger, and it does so whether or not a delegate exists.
        StatisticsLogger.log(message);
    }

    @JavascriptInterface
    @Override
    public void stopAudio(String url) {
        // Same logging as playAudio, also done before the null check. pauseAudio, seekAudio and
        // loadAudio log nothing, so only plays and stops in this URL-based family appear in the
        // "Player" log.
        Logger.log("Player", "url--------------->" + url);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopAudio(url);
        }
    }

    @JavascriptInterface
    @Override
    public void redirectLogin(String redirectUri) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.redirectLogin(redirectUri);
        }
    }

    @JavascriptInterface
    @Override
    public void pauseAudio(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pauseAudio(url);
        }
    }

    @JavascriptInterface
    @Override
    public void seekAudio(String url, float time) {
        if (mJsCallNativeFunction != null) {
            // The page sends a float, but the delegate receives Math.round(time), which rounds to
            // the nearest int with halves going up: 12.4 becomes 12, 12.5 becomes 13 and -2.5
            // becomes -2. NaN becomes 0, and values beyond the int range clamp to
            // Integer.MIN_VALUE or Integer.MAX_VALUE, so any fractional part of the position is
            // lost before the delegate sees it.
            mJsCallNativeFunction.seekAudio(url, Math.round(time));
        }
    }

    @JavascriptInterface
    @Override
    public void loadAudio(final String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.loadAudio(url);
        }
    }

    @JavascriptInterface
    @Override
    /***
     * 前端获取app端传输给H5的参数
     */
    public String getInitParams() {
        // The delegate's value is returned without change, including a null if the delegate
        // returns one.
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.getInitParams();
        }
        // Without a delegate the page gets an empty string, not null. getAppIsLogin,
        // newsCountMethod, getCurrentChild, memoryGet and getIdentImageInfo fall back to null
        // instead, so page code that reads these results has to cope with both defaults.
        return "";
    }

    @JavascriptInterface
    @Override
    public void showTakePhotoBtn(String showFlag) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showTakePhotoBtn(showFlag);
        }
    }

    @JavascriptInterface
    @Override
    public void uploadSubjectPhoto(String strJson) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.uploadSubjectPhoto(strJson);
        }
    }

    @JavascriptInterface
    @Override
    public void showTakePhoto(String strJson) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showTakePhoto(strJson);
        }
    }

    @JavascriptInterface
    @Override
    public void pageQueueNew(String webpageUrl) {
        if (mJsCallNativeFunction != null) {
            // pageQueueNew, pageQueueBack, pageQueueRefresh and pageQueueQuit each forward
            // straight through. This class keeps no queue and checks no order among these calls.
            mJsCallNativeFunction.pageQueueNew(webpageUrl);
        }
    }

    @JavascriptInterface
    @Override
    /***
     * 视频录制
     */
    public void takeVideo(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.takeVideo(jsonString);
        }
    }

    @JavascriptInterface
    @Override
    public void pageQueueBack(String webpageUrl) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueBack(webpageUrl);
        }
    }

    @JavascriptInterface
    @Override
    public void shareMethod(String pic_link) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.shareMethod(pic_link);
        }
    }

    @JavascriptInterface
    @Override
    public void chatGroupMethod(String clickContent) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.chatGroupMethod(clickContent);
        }
    }

    @JavascriptInterface
    @Override
    public void commentMethod(String urlString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.commentMethod(urlString);
        }
    }

    @JavascriptInterface
    @Override
    public void pageQueueRefresh(String webpageUrl) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueRefresh(webpageUrl);
        }
    }

    @JavascriptInterface
    @Override
    public void pageQueueQuit() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueQuit();
        }
    }

    @JavascriptInterface
    @Override
    public void showPhotoBrowser(String params) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showPhotoBrowser(params);
        }
    }

    @JavascriptInterface
    @Override
    public void showVoicePanel(String params) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showVoicePanel(params);
        }
    }

    @JavascriptInterface
    @Override
    public void externalConfig(String externalConfig) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.externalConfig(externalConfig);
        }
    }

    @JavascriptInterface
    @Override
    public void shareHomework(String params) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.shareHomework(params);
        }
    }

    @JavascriptInterface
    @Override
    public void sendHintMessage(String message) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.sendHintMessage(message);
        }
    }

    @JavascriptInterface
    @Override
    public void alertDialog(String params) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.alertDialog(params);
        }
    }

    @JavascriptInterface
    @Override
    public void payOrder(String params) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.payOrder(params);
        }
    }

    /**
     * This overload sits beside the one-argument payOrder. Both strings go to the delegate's
     * two-argument overload in the same order, and neither is read or merged here.
     */
    @JavascriptInterface
    @Override
    public void payOrder(String params, String detail) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.payOrder(params, detail);
        }
    }

    @JavascriptInterface
    @Override
    public void innerJump(String params) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.innerJump(params);
        }
    }

    @JavascriptInterface
    @Override
    public String getAppIsLogin() {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.getAppIsLogin();
        }
        // Falls back to null when no delegate exists, unlike getInitParams and isExistApp, which
        // fall back to an empty string.
        return null;
    }

    @JavascriptInterface
    @Override
    public void jumpMainTab(String params) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.jumpMainTab(params);
        }
    }

    @JavascriptInterface
    @Override
    public void selectSchool() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.selectSchool();
        }
    }

    @JavascriptInterface
    @Override
    public void selectDataWidget(String pageNum) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.selectDataWidget(pageNum);
        }
    }

    @JavascriptInterface
    @Override
    public String newsCountMethod(String params) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.newsCountMethod(params);
        }
        // Null fallback, the same as getAppIsLogin.
        return null;
    }

    @JavascriptInterface
    @Override
    public String localStorageSet(String paramJson) {
        // Each of the four localStorage methods takes one JSON string and returns the delegate's
        // string result, and none of them touches storage itself. With no delegate, each returns
        // "" whatever operation was asked for, so a set, remove or clear made without a delegate
        // has no effect.
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageSet(paramJson);
        }
        return "";
    }

    @JavascriptInterface
    @Override
    public String localStorageGet(String paramJson) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageGet(paramJson);
        }
        return "";
    }

    @JavascriptInterface
    @Override
    public String localStorageRemove(String paramJson) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageRemove(paramJson);
        }
        return "";
    }

    @JavascriptInterface
    @Override
    public String localStorageClear(String paramJson) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageClear(paramJson);
        }
        return "";
    }

    @JavascriptInterface
    @Override
    public void openSecondWebview(String webpageUrl) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openSecondWebview(webpageUrl);
        }
    }

    @JavascriptInterface
    @Override
    public void OnlineService(String pic_url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.OnlineService(pic_url);
        }
    }

    @JavascriptInterface
    @Override
    public void openBrowser(String pic_url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openBrowser(pic_url);
        }
    }

    @JavascriptInterface
    @Override
    public void goHome(String jsonObjectString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.goHome(jsonObjectString);
        }
    }

    @JavascriptInterface
    @Override
    public void registerCallBackFunction(String jsonObjectString) {
        if (mJsCallNativeFunction != null) {
            // registerCallBackFunction and unregisterCallBackFunction keep no registry here.
            // Duplicate registrations, or unregistering something never registered, reach the
            // delegate unchanged.
            mJsCallNativeFunction.registerCallBackFunction(jsonObjectString);
        }
    }

    @JavascriptInterface
    @Override
    public void unregisterCallBackFunction(String jsonObjectString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.unregisterCallBackFunction(jsonObjectString);
        }
    }

    @JavascriptInterface
    @Override
    public void disMissView() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.disMissView();
        }
    }

    @JavascriptInterface
    @Override
    public void setScreenOrientation(String orientation) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setScreenOrientation(orientation);
        }
    }

    @JavascriptInterface
    @Override
    public void openFairylandPage(String htmlUrl) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openFairylandPage(htmlUrl);
        }
    }

    @JavascriptInterface
    @Override
    public void commonJs(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.commonJs(jsonString);
        }
    }

    @JavascriptInterface
    @Override
    public void setAudioVolume(String url, float volume) {
        if (mJsCallNativeFunction != null) {
            // Unlike seekAudio, the float volume is passed on without rounding or range checks, so
            // a value such as 0.35, or one outside any expected range, reaches the delegate
            // exactly as sent.
            mJsCallNativeFunction.setAudioVolume(url, volume);
        }
    }

    @JavascriptInterface
    @Override
    public void openLiveStream(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openLiveStream(jsonString);
        }
    }

    @JavascriptInterface
    @Override
    public void playerVideoList(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playerVideoList(jsonString);
        }
    }

    @JavascriptInterface
    @Override
    public void openVideoWebview(String webpageUrl) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openVideoWebview(webpageUrl);
        }
    }

    @JavascriptInterface
    @Override
    public void setTopBarInfo(String jsonObjectString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setTopBarInfo(jsonObjectString);
        }
    }

    @JavascriptInterface
    @Override
    public void homeworkHTMLLoaded() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.homeworkHTMLLoaded();
        }
    }

    @JavascriptInterface
    @Override
    public void setCanGoBack() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setCanGoBack();
        }
    }

    @JavascriptInterface
    @Override
    public void doHomework(String paramsJson) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.doHomework(paramsJson);
        }
    }

    @JavascriptInterface
    @Override
    public void htmlLoadStart(String url, int currentProgress) {
        if (mJsCallNativeFunction != null) {
            // The int progress is forwarded unchanged, with no clamping to a range here.
            mJsCallNativeFunction.htmlLoadStart(url, currentProgress);
        }
    }

    @JavascriptInterface
    @Override
    public void htmlLoadError(String url, String errorJSONString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.htmlLoadError(url, errorJSONString);
        }
    }

    @JavascriptInterface
    @Override
    public void oralStartRecord(String oralConfig) {
        // The five oral methods share one shape: a configuration string passed unchanged. This
        // class does not check the order in which the page calls start, stop, cancel and playback,
        // so any sequencing rule has to be enforced by the delegate.
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStartRecord(oralConfig);
        }
    }

    @JavascriptInterface
    @Override
    public void oralStopRecord(String oralConfig) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStopRecord(oralConfig);
        }
    }

    @JavascriptInterface
    @Override
    public void oralStopPlayback(String oralConfig) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStopPlayback(oralConfig);
        }
    }

    @JavascriptInterface
    @Override
    public void oralCancelRecord(String oralConfig) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralCancelRecord(oralConfig);
        }
    }

    @JavascriptInterface
    @Override
    public void oralStartPlayback(String oralConfig) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStartPlayback(oralConfig);
        }
    }

    @JavascriptInterface
    @Override
    public void setInitParams(String params) {
        // The delegate is checked before parsing, so with no delegate the JSON string is never
        // parsed.
        if (mJsCallNativeFunction != null && mJsCallNativeFunction != null) {
            try {
                // The page passes an envelope such as {"initParams":"abc"}, and only the value
                // under the initParams key reaches the delegate, here "abc". getInitParams does
                // the reverse without any envelope: it returns the delegate's string as is.
                JSONObject obj = new JSONObject(params);
                // optString returns "" when the key is missing and turns a non-string value into
                // its text, so {"initParams":5} forwards "5" and {} forwards "".
                String initParams = obj.optString("initParams");
                // The delegate call sits inside the try, so an exception thrown by the delegate is
                // caught by the same catch as a parse error. In both cases nothing reaches the
                // page to show that the value was not applied.
                mJsCallNativeFunction.setInitParams(initParams);
            } catch (Exception e) {
            }
        }
    }

    @JavascriptInterface
    @Override
    public void timeStatistics(String paramsJson) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.timeStatistics(paramsJson);
        }
    }

    @JavascriptInterface
    @Override
    public void closeVideo(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.closeVideo(url);
        }
    }

    @JavascriptInterface
    @Override
    public void pauseVideo(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pauseVideo(url);
        }
    }

    @JavascriptInterface
    @Override
    public void showNativePopView(String paramsJson) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showNativePopView(paramsJson);
        }
    }

    @JavascriptInterface
    @Override
    public void audio_load(String jsonString) {
        if (mJsCallNativeFunction != null) {
            // The audio_ methods each take a single JSON string, where playAudio, seekAudio and
            // setAudioVolume take a URL and numbers. This class does not translate between the two
            // styles, and unlike playAudio and stopAudio, nothing in the audio_ family is logged
            // here.
            mJsCallNativeFunction.audio_load(jsonString);
        }
    }

    @JavascriptInterface
    @Override
    public void audio_init(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.audio_init(jsonString);
        }

    }

    @JavascriptInterface
    @Override
    public void audio_setVolume(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.audio_setVolume(jsonString);
        }

    }

    @JavascriptInterface
    @Override
    public void audio_play(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.audio_play(jsonString);
        }

    }

    @JavascriptInterface
    @Override
    public void audio_pause(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.audio_pause(jsonString);
        }

    }

    @JavascriptInterface
    @Override
    public void audio_resume(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.audio_resume(jsonString);
        }

    }

    @JavascriptInterface
    @Override
    public void audio_seek(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.audio_seek(jsonString);
        }

    }

    @JavascriptInterface
    @Override
    public void audio_stop(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.audio_stop(jsonString);
        }
    }

    @JavascriptInterface
    @Override
    public void showLoadingView(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showLoadingView(jsonString);
        }
    }

    /***
     * 注册C 端学生信息
     */

    @JavascriptInterface
    @Override
    public void registerChannelCStudentInfo(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.registerChannelCStudentInfo(jsonString);
        }
    }

    @JavascriptInterface
    @Override
    public void showTimerPicker(String params) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showTimerPicker(params);
        }
    }

    @JavascriptInterface
    @Override
    public void getNativeAD(String callback) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getNativeAD(callback);
        }
    }

    @JavascriptInterface
    @Override
    public void clickNativeAD(String callback) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.clickNativeAD(callback);
        }
    }

    @JavascriptInterface
    @Override
    public void webDidLoad(String callback) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.webDidLoad(callback);
        }
    }

    @JavascriptInterface
    @Override
    public void switchChild(String clickContent) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.switchChild(clickContent);
        }
    }

    @JavascriptInterface
    @Override
    public String getCurrentChild() {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.getCurrentChild();
        }
        // Null fallback when no delegate exists.
        return null;
    }

    @JavascriptInterface
    @Override
    public void getLocation() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getLocation();
        }
    }

    @JavascriptInterface
    @Override
    public void closeLoading(String callback) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.closeLoading(callback);
        }
    }

    @JavascriptInterface
    @Override
    public void showLoading(String callback) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showLoading(callback);
        }
    }

    @JavascriptInterface
    @Override
    public void getDocumentInfo(String params) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getDocumentInfo(params);
        }
    }

    @JavascriptInterface
    @Override
    public void officialAccountMethod(String pic_url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.officialAccountMethod(pic_url);
        }
    }

    @JavascriptInterface
    @Override
    public void openApp(String params) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openApp(params);
        }
    }

    @JavascriptInterface
    @Override
    public void showToast(String message) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showToast(message);
        }
    }

    @JavascriptInterface
    @Override
    public String isExistApp(String s) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.isExistApp(s);
        }
        // Without a delegate the result is an empty string. This class makes no check of its own.
        return "";
    }

    @JavascriptInterface
    @Override
    public void changeParentPhoneNum() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.changeParentPhoneNum();
        }
    }

    @JavascriptInterface
    @Override
    public void selectRegion() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.selectRegion();
        }
    }

    @JavascriptInterface
    @Override
    public void updateUserAvatar(String pic_url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.updateUserAvatar(pic_url);
        }
    }

    @JavascriptInterface
    @Override
    public void openRemindList(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openRemindList(url);
        }
    }

    @JavascriptInterface
    @Override
    public void updateNewsData(String pic_url1) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.updateNewsData(pic_url1);
        }
    }

    @JavascriptInterface
    @Override
    public void searchNewsMethod(String search_word) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.searchNewsMethod(search_word);
        }
    }

    @JavascriptInterface
    @Override
    public void bindChildPhoneNum() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.bindChildPhoneNum();
        }
    }

    @JavascriptInterface
    @Override
    public void urlConnectMethod(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.urlConnectMethod(url);
        }
    }

    @JavascriptInterface
    @Override
    public void playerVideo(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playerVideo(url);
        }
    }

    @JavascriptInterface
    @Override
    public void uploadImage(String pic_url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.uploadImage(pic_url);
        }
    }

    @JavascriptInterface
    @Override
    public void memorySet(String message) {
        if (mJsCallNativeFunction != null) {
            // memorySet returns nothing, and memoryGet below returns the delegate's string or
            // null. This class keeps no copy of what was set, so without a delegate a later
            // memoryGet yields null.
            mJsCallNativeFunction.memorySet(message);
        }
    }

    @JavascriptInterface
    @Override
    public String memoryGet(String identification) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.memoryGet(identification);
        }
        return null;
    }

    @JavascriptInterface
    @Override
    public void usePullRefresh(boolean status) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.usePullRefresh(status);
        }
    }

    @JavascriptInterface
    @Override
    public void goToStudyProgressTrainingContent(String message) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.goToStudyProgressTrainingContent(message);
        }
    }

    @JavascriptInterface
    @Override
    public void comment(String message) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.comment(message);
        }
    }

    @JavascriptInterface
    @Override
    public void resizeHeight(String message) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.resizeHeight(message);
        }
    }

    @JavascriptInterface
    @Override
    public void clearTabBarMessage(String message) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.clearTabBarMessage(message);
        }
    }

    @JavascriptInterface
    @Override
    public void backToPage(String message) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.backToPage(message);
        }
    }

    @JavascriptInterface
    @Override
    public void immediatelyShare(String message) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.immediatelyShare(message);
        }
    }

    @JavascriptInterface
    @Override
    public void startSimpleRecord(String message) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.startSimpleRecord(message);
        }
    }

    @JavascriptInterface
    @Override
    public void stopSimpleRecord() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopSimpleRecord();
        }
    }

    @JavascriptInterface
    @Override
    public void playSimpleRecordFile(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playSimpleRecordFile(url);
        }
    }

    @JavascriptInterface
    @Override
    public void uploadAiVideos(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.uploadAiVideos(url);
        }
    }

    @JavascriptInterface
	@Override
	public void requestProxy(String params) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.requestProxy(params);
		}
	}

    @JavascriptInterface
    @Override
    public void playAudioStream(String jsonString) {
        if (mJsCallNativeFunction != null) {
            // The Stream variants take one JSON string each, mirroring the audio_ family rather
            // than the URL-plus-number signatures of seekAudio and setAudioVolume. No logging or
            // rounding is applied to them.
            mJsCallNativeFunction.playAudioStream(jsonString);
        }
    }

    @JavascriptInterface
    @Override
    public void pauseAudioStream(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pauseAudioStream(jsonString);
        }
    }

    @JavascriptInterface
    @Override
    public void seekAudioStream(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.seekAudioStream(jsonString);
        }
    }

    @JavascriptInterface
    @Override
    public void stopAudioStream(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopAudioStream(jsonString);
        }
    }

    @JavascriptInterface
    @Override
    public void setAudioVolumeStream(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setAudioVolumeStream(jsonString);
        }
    }

    @JavascriptInterface
    @Override
    public String getIdentImageInfo(String params) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.getIdentImageInfo(params);
        }
        // Null fallback when no delegate exists.
        return null;
    }

    @JavascriptInterface
    @Override
    public void setWebViewGoBack(String backJS) {
        if (mJsCallNativeFunction != null) {
            // The string is handed over unchanged; this class neither evaluates nor checks it.
            mJsCallNativeFunction.setWebViewGoBack(backJS);
        }
    }

    @JavascriptInterface
    @Override
    public void openRoute(String detail) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openRoute(detail);
        }
    }

    @JavascriptInterface
    @Override
    public void showHandWritingPanel(String param) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showHandWritingPanel(param);
        }
    }

    @JavascriptInterface
    @Override
    public void setHandWritingInfo(String info) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setHandWritingInfo(info);
        }
    }
}
