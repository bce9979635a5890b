/*
 * Collects the names of JavaScript functions that native code invokes on the page. Each is a
 * NativeCallJsFunctionName built from a function name and a second string: "vox.task" for
 * thirty-six entries, and "window.document" for dispatchEvent and alertDialogCallBack. The fields
 * are public static but not final, so any code can replace an entry for every later caller.
 */
package com.sybelio.jzt.webkit;

import com.sybelio.webkit.NativeCallJsFunctionName;

public class JsCallbackNames{
	/**
	 * The first string must equal a function name the page defines. Renaming a field changes
	 * nothing the page sees, but editing the string does.
	 */
	public static NativeCallJsFunctionName			loadAudioProgress				= new NativeCallJsFunctionName("loadAudioProgress", "vox.task");
	public static NativeCallJsFunctionName			playAudioProgress				= new NativeCallJsFunctionName("playAudioProgress", "vox.task");
	public static NativeCallJsFunctionName			uploadPhotoCallback				= new NativeCallJsFunctionName("uploadPhotoCallback", "vox.task");
	public static NativeCallJsFunctionName			uploadVoiceCallback				= new NativeCallJsFunctionName("uploadVoiceCallback", "vox.task");
	public static NativeCallJsFunctionName			selectSchoolCallback			= new NativeCallJsFunctionName("selectSchoolCallback", "vox.task");
	/**
	 * Here the page-side name is "selectDataWidgeCallback", spelled differently from the field, so
	 * changing either side alone breaks the match.
	 */
	public static NativeCallJsFunctionName			selectDataWidgetCallback		= new NativeCallJsFunctionName("selectDataWidgeCallback", "vox.task");
	public static NativeCallJsFunctionName			datetimeCallback				= new NativeCallJsFunctionName("datetimeCallback", "vox.task");
	/**
	 * Capitalisation varies between "CallBack" and "Callback" across entries, and JavaScript names
	 * are case-sensitive, so each string must be copied exactly as the page spells it.
	 */
	public static NativeCallJsFunctionName			shareMethodCallBack				= new NativeCallJsFunctionName("shareMethodCallBack", "vox.task");
	public static NativeCallJsFunctionName			commentMethodCallback			= new NativeCallJsFunctionName("commentMethodCallback", "vox.task");
	public static NativeCallJsFunctionName			loginSuccessCallback			= new NativeCallJsFunctionName("loginSuccessCallback", "vox.task");
	public static NativeCallJsFunctionName			loadNativeADCompleteCallback	= new NativeCallJsFunctionName("loadNativeADCompleteCallback", "vox.task");
	public static NativeCallJsFunctionName			setLocation						= new NativeCallJsFunctionName("setLocation", "vox.task");
	public static NativeCallJsFunctionName			selectRegionCallback			= new NativeCallJsFunctionName("selectRegionCallback", "vox.task");
	/**
	 * refreshPage and refreshData are separate entries with separate page-side names; a page that
	 * defines only one will not receive calls made through the other.
	 */
	public static NativeCallJsFunctionName			refreshPage						= new NativeCallJsFunctionName("refreshPage", "vox.task");
	public static NativeCallJsFunctionName			shareMethodClickCallBack		= new NativeCallJsFunctionName("shareMethodClickCallBack", "vox.task");
	public static NativeCallJsFunctionName			getWeChatInfoCallback			= new NativeCallJsFunctionName("getWeChatInfoCallback", "vox.task");
	public static NativeCallJsFunctionName			pageResumeShow					= new NativeCallJsFunctionName("pageResumeShow", "vox.task");
	public static NativeCallJsFunctionName			pageUnload						= new NativeCallJsFunctionName("pageUnload", "vox.task");
	public static NativeCallJsFunctionName			urlConnectMethodCallBack		= new NativeCallJsFunctionName("urlConnectMethodCallBack", "vox.task");
	public static NativeCallJsFunctionName			playAudioProgressStream			= new NativeCallJsFunctionName("playAudioProgressStream", "vox.task");
	public static NativeCallJsFunctionName			bufferAudioProgressStream		= new NativeCallJsFunctionName("bufferAudioProgressStream", "vox.task");
	public static NativeCallJsFunctionName			videoHeaderBtnCallBack			= new NativeCallJsFunctionName("videoHeaderBtnCallBack", "vox.task");
	public static NativeCallJsFunctionName			videoListCallBack				= new NativeCallJsFunctionName("videoListCallBack", "vox.task");
	public static NativeCallJsFunctionName			setTopBarInfoCallBack			= new NativeCallJsFunctionName("setTopBarInfoCallBack", "vox.task");
	public static NativeCallJsFunctionName			uploadImageCallBack				= new NativeCallJsFunctionName("uploadImageCallBack", "vox.task");
	public static NativeCallJsFunctionName			onRecordComplete				= new NativeCallJsFunctionName("onRecordComplete", "vox.task");
	public static NativeCallJsFunctionName			onPlaybackComplete				= new NativeCallJsFunctionName("onPlaybackComplete", "vox.task");
	public static NativeCallJsFunctionName			onScoreComplete					= new NativeCallJsFunctionName("onScoreComplete", "vox.task");
	/**
	 * Paired with "window.document", where dispatchEvent is the standard DOM EventTarget method
	 * rather than a page-defined function.
	 */
	public static NativeCallJsFunctionName			dispatchEvent					= new NativeCallJsFunctionName("dispatchEvent", "window.document");
	public static NativeCallJsFunctionName			pauseHTML						= new NativeCallJsFunctionName("pauseHTML", "vox.task");
	public static NativeCallJsFunctionName			refreshData						= new NativeCallJsFunctionName("refreshData", "vox.task");
	/**
	 * Shares "window.document" with dispatchEvent, while every other entry uses "vox.task". Moving
	 * a callback between the two strings must be matched on the page.
	 */
	public static NativeCallJsFunctionName			alertDialogCallBack				= new NativeCallJsFunctionName("alertDialogCallBack", "window.document");
	public static NativeCallJsFunctionName			takeVideoCallBack				= new NativeCallJsFunctionName("takeVideoCallBack", "vox.task");
	public static NativeCallJsFunctionName			addChildSuccessCallback			= new NativeCallJsFunctionName("addChildSuccessCallback", "vox.task");
	public static NativeCallJsFunctionName			commentCallback					= new NativeCallJsFunctionName("commentCallback", "vox.task");
	/**
	 * Distinct from onRecordComplete and onPlaybackComplete above; a page listening only for those
	 * will not see these.
	 */
	public static NativeCallJsFunctionName			onSimpleRecordComplete			= new NativeCallJsFunctionName("onSimpleRecordComplete", "vox.task");
	public static NativeCallJsFunctionName			onSimplePlaybackComplete		= new NativeCallJsFunctionName("onSimplePlaybackComplete", "vox.task");
	public static NativeCallJsFunctionName			uploadAiVideosCallback			= new NativeCallJsFunctionName("uploadAiVideosCallback", "vox.task");
}
