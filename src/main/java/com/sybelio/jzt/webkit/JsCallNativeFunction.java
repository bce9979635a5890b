/*
 * Declares every command a page can send to native code. Most commands take one raw string
 * parameter, and a few return a string. HydraWebView.initWebView wraps an implementation in
 * ParentCommonJsCallNativeInterface or ParentXWalkJsCallNativeInterface, so one implementation
 * serves either kernel. The @Override entries redeclare methods inherited from
 * AudioPlayerJsInterface or WebViewBridge.
 */
package com.sybelio.jzt.webkit;

import com.sybelio.library.audioplayer2.AudioPlayerJsInterface;
import com.sybelio.library.framgent.WebViewBridge;

public interface JsCallNativeFunction extends AudioPlayerJsInterface, WebViewBridge{

	/**
	 * Redeclared from AudioPlayerJsInterface or WebViewBridge; implementers satisfy both through
	 * this one declaration.
	 */
	@Override
	String getInitParams();

	@Override
	void setInitParams(String initParams);

	void jumpMainTab(String params);

	/**
	 * The page's sound commands (JSON parameters {"id", "url", "volume", "time"}); their reports go back
	 * through library.audioplayer2.AudioPlayerBridge.
	 */
	void audio_load(String params);

	void audio_init(String params);

	void audio_setVolume(String params);

	void audio_play(String params);

	void audio_pause(String params);

	void audio_resume(String params);

	void audio_seek(String params);

	void audio_stop(String params);

	void chatGroupMethod(String params);

	void uploadSubjectPhoto(String params);

	void getNativeAD(String params);

	void clickNativeAD(String params);

	void immediatelyShare(String params);

	void setTopBarInfo(String params);

	void uploadImage(String params);

	void updateUserAvatar(String params);

	/**
	 * Returns a String, like getInitParams, getCurrentChild, getIdentImageInfo, memoryGet and the
	 * four localStorage methods; every other command is void.
	 */
	String newsCountMethod(String params);

	@Override
	void showLoading(String title);

	@Override
	void closeLoading(String params);

	void pauseAudioStream(String params);

	void seekAudioStream(String params);

	void playAudioStream(String params);

	void stopAudioStream(String params);

	void resizeHeight(String params);

	void updateNewsData(String params);

	@Override
	void openLiveStream(String params);

	void openFairylandPage(String params);

	void goToStudyProgressTrainingContent(String params);

	@Override
	void requestProxy(String params);

	void playSimpleRecordFile(String params);

	@Override
	void closeVideo(String params);

	void payOrder(String params);

	/**
	 * Overload with an extra app id string; an implementation must supply both payOrder forms.
	 */
	void payOrder(String params, String wechatPayAppId);

	void showHandWritingPanel(String params);

	void webDidLoad(String params);

	void commentMethod(String params);

	void comment(String params);

	void clearTabBarMessage(String params);

	void playerVideoList(String params);

	void openVideoWebview(String params);

	void uploadAiVideos(String params);

	void setHandWritingInfo(String params);

	void takeVideo(String params);

	/**
	 * Takes a boolean, not a string parameter, unlike most commands.
	 */
	void usePullRefresh(boolean enable);

	void registerChannelCStudentInfo(String params);

	/**
	 * The load hooks differ in shape: homeworkHTMLLoaded takes nothing, htmlLoadStart takes a
	 * description plus an int type, and htmlLoadError takes a description plus a params string.
	 */
	void homeworkHTMLLoaded();

	void htmlLoadStart(String htmlDescription, int type);

	void htmlLoadError(String htmlDescription, String params);

	void openRemindList(String params);

	void doHomework(String params);

	void shareHomework(String params);

	void showTakePhotoBtn(String params);

	void sendHintMessage(String params);

	void commonJs(String params);

	void shareMethod(String params);

	void officialAccountMethod(String params);

	void showNativePopView(String params);

	void setAudioVolumeStream(String params);

	/**
	 * getCurrentChild, getLocation, selectSchool, selectRegion and the two phone-number commands
	 * take no arguments.
	 */
	String getCurrentChild();

	@Override
	void disMissView();

	void getLocation();

	void showLoadingView(String params);

	void searchNewsMethod(String params);

	void selectSchool();

	void selectDataWidget(String result);

	void showTimerPicker(String params);

	void alertDialog(String params);

	String getIdentImageInfo(String origin);

	void OnlineService(String params);

	void getDocumentInfo(String params);

	void urlConnectMethod(String params);

	void backToPage(String params);

	void changeParentPhoneNum();

	void bindChildPhoneNum();

	/**
	 * Receives a child id directly instead of a parameter string.
	 */
	void switchChild(String childId);

	void selectRegion();

	void startSimpleRecord(String params);

	void stopSimpleRecord();

	/**
	 * Redeclared from a parent interface; of these storage entries, all but memorySet return a
	 * String.
	 */
	@Override
	String localStorageClear(String params);

	@Override
	String localStorageGet(String params);

	@Override
	String localStorageRemove(String params);

	@Override
	String localStorageSet(String params);

	@Override
	String memoryGet(String params);

	@Override
	void memorySet(String params);

	@Override
	void registerCallBackFunction(String params);

	@Override
	void setScreenOrientation(String params);

	@Override
	void timeStatistics(String params);

	@Override
	void unregisterCallBackFunction(String params);
}
