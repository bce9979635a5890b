/*
 * Bridges WebView page JavaScript to a native handler: each @JavascriptInterface method becomes
 * callable from page script once an instance is registered on the WebView, and hands its arguments
 * to the JsCallNativeFunction passed to the constructor. Nearly every method forwards its
 * arguments unchanged; log_b instead writes to StatisticsLogger without the delegate, and
 * setInitParams parses its argument as JSON and forwards one field. The delegate field is the only
 * state, and every forwarding method checks it for null first, so a null delegate turns void calls
 * into no-ops and String calls into fixed defaults. No call order is enforced here.
 */
package com.sybelio.jzt.webkit;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.sybelio.jzt.helper.StatisticsLogger;

import org.json.JSONObject;

/**
 * Implements the same JsCallNativeFunction interface it delegates to, so an instance can stand
 * wherever that interface is expected while wrapping another implementation of it.
 */
public class ParentCommonJsCallNativeInterface implements JsCallNativeFunction {
	/**
	 * Set once by the constructor and never reassigned in this class; it may be null, which is why
	 * each forwarding method guards on it instead of relying on construction.
	 */
	private JsCallNativeFunction mJsCallNativeFunction = null;

	/**
	 * Accepts null without complaint; the instance then still answers page calls, but only with
	 * no-ops and the defaults null or the empty string.
	 */
	public ParentCommonJsCallNativeInterface(JsCallNativeFunction jsCallNativeFunction) {
		mJsCallNativeFunction = jsCallNativeFunction;
	}
	
	/**
	 * Only log_detail reaches StatisticsLogger, and because there is no delegate check here the
	 * call logs even when the delegate is null.
	 */
	@Override
	@JavascriptInterface
	public void log_b(String log_module, String log_detail) {
		StatisticsLogger.log(log_detail);
	}
	
	/**
	 * First of the plain forwarding methods, which all share one shape: if the delegate exists,
	 * pass the argument through untouched, otherwise drop the call silently with no error reported
	 * to the page.
	 */
	@Override
	@JavascriptInterface
	public void alertDialog(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.alertDialog(str);
		}
	}

	@Override
	@JavascriptInterface
	public void redirectLogin(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.redirectLogin(str);
		}
	}

	@Override
	@JavascriptInterface
	public void openSecondWebview(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.openSecondWebview(str);
		}
	}

	@Override
	@JavascriptInterface
	public void OnlineService(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.OnlineService(str);
		}
	}

	@Override
	@JavascriptInterface
	public void openBrowser(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.openBrowser(str);
		}
	}

	@Override
	@JavascriptInterface
	public void goHome(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.goHome(str);
		}
	}

	@Override
	@JavascriptInterface
	public void payOrder(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.payOrder(str);
		}
	}

	/**
	 * Overloads payOrder with a second argument; page script selects between the two by how many
	 * arguments it passes, and each reaches the delegate method with the same parameter list.
	 */
	@Override
	@JavascriptInterface
	public void payOrder(String str, String str2) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.payOrder(str,str2);
		}		
	}

	@Override
	@JavascriptInterface
	public void loadAudio(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.loadAudio(str);
		}
	}

	@Override
	@JavascriptInterface
	public void playAudio(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.playAudio(str);
		}
	}

	@Override
	@JavascriptInterface
	public void pauseAudio(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.pauseAudio(str);
		}
	}

	/**
	 * The float is filled by WebView's conversion of the JavaScript value; nothing here checks its
	 * range, so negative or very large offsets reach the delegate as given.
	 */
	@Override
	@JavascriptInterface
	public void seekAudio(String str, float seconds) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.seekAudio(str,seconds);
		}
	}

	@Override
	@JavascriptInterface
	public void stopAudio(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.stopAudio(str);
		}
	}

	@Override
	@JavascriptInterface
	public void showTakePhotoBtn(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.showTakePhotoBtn(str);
		}
	}

	@Override
	@JavascriptInterface
	public void uploadSubjectPhoto(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.uploadSubjectPhoto(str);
		}
	}

	@Override
	@JavascriptInterface
	public void showTakePhoto(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.showTakePhoto(str);
		}
	}

	@Override
	@JavascriptInterface
	public void takeVideo(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.takeVideo(str);
		}
	}

	@Override
	@JavascriptInterface
	public void showPhotoBrowser(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.showPhotoBrowser(str);
		}
	}

	@Override
	@JavascriptInterface
	public void showVoicePanel(String str) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.showVoicePanel(str);
		}
	}

	@Override
	@JavascriptInterface
	public void externalConfig(String str) {
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.externalConfig(str);
		}
	}

	@Override
	@JavascriptInterface
	public void shareHomework(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.shareHomework(str);
		}
	}

	@Override
	@JavascriptInterface
	public void sendHintMessage(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.sendHintMessage(str);
		}
	}

	@Override
	@JavascriptInterface
	public void disMissView() {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.disMissView();
		}
	}

	@Override
	@JavascriptInterface
	public void commonJs(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.commonJs(str);
		}
	}

	/**
	 * With no delegate this returns null rather than the empty string used by the localStorage
	 * methods, so page code sees different defaults depending on which getter it calls.
	 */
	@Override
	@JavascriptInterface
	public String getInitParams() {
		if(mJsCallNativeFunction != null){
			return mJsCallNativeFunction.getInitParams();
		}
		return null;
	}

	@Override
	@JavascriptInterface
	public void shareMethod(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.shareMethod(str);
		}
	}

	@Override
	@JavascriptInterface
	public void chatGroupMethod(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.chatGroupMethod(str);
		}
	}

	@Override
	@JavascriptInterface
	public void commentMethod(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.commentMethod(str);
		}
	}

	@Override
	@JavascriptInterface
	public void innerJump(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.innerJump(str);
		}
	}

	/**
	 * Same null default as getInitParams when the delegate is missing; how the returned string is
	 * read is left to the delegate and the page.
	 */
	@Override
	@JavascriptInterface
	public String getAppIsLogin() {
		if(mJsCallNativeFunction != null){
			return mJsCallNativeFunction.getAppIsLogin();
		}
		return null;
	}

	@Override
	@JavascriptInterface
	public void jumpMainTab(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.jumpMainTab(str);
		}
	}

	@Override
	@JavascriptInterface
	public void selectSchool() {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.selectSchool();
		}
	}


	@Override
	@JavascriptInterface
	public void selectDataWidget(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.selectDataWidget(str);
		}
	}

	/**
	 * Unlike most methods that take an argument, this one also hands the delegate's String result
	 * back to the page, or null without a delegate.
	 */
	@Override
	@JavascriptInterface
	public String  newsCountMethod(String str) {
		if(mJsCallNativeFunction != null){
			return mJsCallNativeFunction.newsCountMethod(str);
		}
		return null;
	}

	@Override
	@JavascriptInterface
	public void registerChannelCStudentInfo(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.registerChannelCStudentInfo(str);
		}		
	}

	@Override
	@JavascriptInterface
	public void showTimerPicker(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.showTimerPicker(str);
		}
	}

	/**
	 * The final modifier only stops reassignment inside this method; the value forwarded is
	 * exactly the one the page passed.
	 */
	@Override
	@JavascriptInterface
	public void getNativeAD(final String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.getNativeAD(str);
		}
	}

	@Override
	@JavascriptInterface
	public void clickNativeAD(final String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.clickNativeAD(str);
		}
	}

	@Override
	@JavascriptInterface
	public void webDidLoad(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.webDidLoad(str);
		}
	}
	
	@Override
	@JavascriptInterface
	public void switchChild(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.switchChild(str);
		}
	}
	
	@Override
	@JavascriptInterface
	public String getCurrentChild() {
		if(mJsCallNativeFunction != null){
			return mJsCallNativeFunction.getCurrentChild();
		}
		return null;
	}

	/**
	 * The pageQueue methods forward independently; this class keeps no queue of its own and passes
	 * pageQueueBack or pageQueueQuit along even if no pageQueueNew came first.
	 */
	@Override
	@JavascriptInterface
	public void pageQueueNew(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.pageQueueNew(str);
		}
	}

	@Override
	@JavascriptInterface
	public void pageQueueBack(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.pageQueueBack(str);
		}	
	}

	@Override
	@JavascriptInterface
	public void pageQueueRefresh(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.pageQueueRefresh(str);
		}	
	}

	@Override
	@JavascriptInterface
	public void pageQueueQuit() {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.pageQueueQuit();
		}
	}
	
	/**
	 * The four localStorage methods return the empty string, not null, when no delegate exists, so
	 * a page that tests only for null would take this default as a real result.
	 */
	@Override
	@JavascriptInterface
	public String localStorageSet(final String data) {
		if(mJsCallNativeFunction != null){
			return mJsCallNativeFunction.localStorageSet(data);
		}
		return "";
	}

	/**
	 * With no delegate the page receives the empty string whatever it asked for, so the result
	 * alone does not show whether a delegate handled the call.
	 */
	@Override
	@JavascriptInterface
	public String localStorageGet(final String data) {
		if(mJsCallNativeFunction != null){
			return mJsCallNativeFunction.localStorageGet(data);
		}
		return "";
	}

	@Override
	@JavascriptInterface
	public String localStorageRemove(final String data) {
		if(mJsCallNativeFunction != null){
			return mJsCallNativeFunction.localStorageRemove(data);
		}
		return "";
	}

	/**
	 * Takes a data argument like the other storage calls and forwards it unchanged; what it means
	 * for clearing is the delegate's concern.
	 */
	@Override
	@JavascriptInterface
	public String localStorageClear(final String data) {
		if(mJsCallNativeFunction != null){
			return mJsCallNativeFunction.localStorageClear(data);
		}
		return "";
	}

	/**
	 * Register and unregister forward independently: this class keeps no record of registered
	 * callbacks, so an unregister for something never registered is still passed on.
	 */
	@Override
	@JavascriptInterface
	public void registerCallBackFunction(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.registerCallBackFunction(str);
		}	
	}

	@Override
	@JavascriptInterface
	public void unregisterCallBackFunction(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.unregisterCallBackFunction(str);
		}	
	}

	@Override
	@JavascriptInterface
	public void setScreenOrientation(String orientation) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.setScreenOrientation(orientation);
		}
	}

	/**
	 * Like seekAudio, takes a float from the page and forwards it without clamping, so a volume
	 * outside any expected range is the delegate's to handle.
	 */
	@Override
	@JavascriptInterface
	public void setAudioVolume(String str, float volume) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.setAudioVolume(str, volume);
		}
	}
	
	@Override
	@JavascriptInterface
	public void openFairylandPage(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.openFairylandPage(str);
		}
	}
	
	@Override
	@JavascriptInterface
	public void getLocation() {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.getLocation();
		}
	}
	
	@Override
	@JavascriptInterface
	public void closeLoading(String json){
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.closeLoading(json);
		}
	}
	
	@Override
	@JavascriptInterface
	public void showLoading(String json){
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.showLoading(json);
		}
	}
	
	@Override
	@JavascriptInterface
	public void getDocumentInfo(String json){
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.getDocumentInfo(json);
		}
	}
	
	@Override
	@JavascriptInterface
	public void openApp(String param){
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.openApp(param);
		}
	}
	
	@Override
	@JavascriptInterface
	public void showToast(String str){
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.showToast(str);
		}
	}
	
	@Override
	@JavascriptInterface
	public void officialAccountMethod(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.officialAccountMethod(str);
		}
	}
	
	@Override
	@JavascriptInterface
	public void selectRegion(){
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.selectRegion();
		}
	}
	
	@Override
	@JavascriptInterface
	public void changeParentPhoneNum(){
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.changeParentPhoneNum();
		}
	}
	
	@Override
	@JavascriptInterface
	public void updateUserAvatar(String path){
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.updateUserAvatar(path);
		}
	}
	
	@Override
	@JavascriptInterface
	public void openRemindList(String str){
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.openRemindList(str);
		}
	}

	@Override
	@JavascriptInterface
	public void playAudioControl(String str) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.playAudioControl(str);
		}
	}
	
	/**
	 * Forwards title, img and json in the same order they arrive, with no check that any of them
	 * is non-null.
	 */
	@Override
	@JavascriptInterface
	public void updateTitle(String title,String img,String json) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.updateTitle(title,img,json);
		}
	}
	
	@Override
	@JavascriptInterface
	public void updateNewsData(String json) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.updateNewsData(json);
		}
	}

	@Override
	@JavascriptInterface
	public void searchNewsMethod(String json) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.searchNewsMethod(json);
		}
	}
	
	@Override
	@JavascriptInterface
	public void bindChildPhoneNum() {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.bindChildPhoneNum();
		}
	}
	
	/**
	 * Returns the empty string, not null, without a delegate, matching the localStorage methods
	 * rather than the other getters.
	 */
	@Override
	@JavascriptInterface
	public String isExistApp(String json) {
		if(mJsCallNativeFunction != null){
			return mJsCallNativeFunction.isExistApp(json);
		}
		return "";
	}
	
	@Override
	@JavascriptInterface
	public void playerVideo(String json) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.playerVideo(json);
		}
	}
	
	@Override
	@JavascriptInterface
	public void urlConnectMethod(String json) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.urlConnectMethod(json);
		}
	}
	
	@Override
	@JavascriptInterface
	public void requestProxy(String params){
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.requestProxy(params);
		}
	}

	/**
	 * The stream methods each take one string and forward it independently; nothing here tracks
	 * which stream is playing or checks that playAudioStream came before pause, seek or stop.
	 */
	@Override
	@JavascriptInterface
	public void playAudioStream(String url) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.playAudioStream(url);
		}
	}

	@Override
	@JavascriptInterface
	public void pauseAudioStream(String url) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.pauseAudioStream(url);
		}
	}

	@Override
	@JavascriptInterface
	public void seekAudioStream(String url) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.seekAudioStream(url);
		}
	}

	@Override
	@JavascriptInterface
	public void stopAudioStream(String url) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.stopAudioStream(url);
		}
	}

	@Override
	@JavascriptInterface
	public void setAudioVolumeStream(String url) {
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.setAudioVolumeStream(url);
		}
	}

    @Override
    @JavascriptInterface
    public void openLiveStream(String json) {
        if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.openLiveStream(json);
        }
    }

	@Override
	@JavascriptInterface
	public void playerVideoList(String json){
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.playerVideoList(json);
		}
	}

	@Override
	@JavascriptInterface
	public void openVideoWebview(String json) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.openVideoWebview(json);
		}
	}

	@Override
	@JavascriptInterface
	public void setTopBarInfo(String json) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.setTopBarInfo(json);
		}
	}

    @Override
    @JavascriptInterface
    public void uploadImage(String param) {
        if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.uploadImage(param);
        }
    }

    @Override
    @JavascriptInterface
    public void homeworkHTMLLoaded() {
        if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.homeworkHTMLLoaded();
        }
    }

    @Override
    @JavascriptInterface
    public void setCanGoBack() {
        if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.setCanGoBack();
        }        
    }
    
	@Override
	@JavascriptInterface
	public void doHomework(String param) {
		if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.doHomework(param);
        }
	}

	@Override
	public void htmlLoadStart(String url, int status) {
		if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.htmlLoadStart(url, status);
        }
		
	}

	@Override
	public void htmlLoadError(String url, String params) {
		if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.htmlLoadError(url, params);
        }
		
	}

	/**
	 * The oral record and playback methods are forwarded one by one with no state kept here, so
	 * oralStopRecord without a prior oralStartRecord still reaches the delegate.
	 */
	@Override
	@JavascriptInterface
	public void oralStartRecord(String params) {
		if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.oralStartRecord(params);
        }
		
	}

	@Override
	@JavascriptInterface
	public void oralStopRecord(String params) {
		if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.oralStopRecord(params);
        }
		
	}

	@Override
	@JavascriptInterface
	public void oralStopPlayback(String params) {
		if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.oralStopPlayback(params);
        }
		
	}
	
	@Override
	@JavascriptInterface
	public void oralCancelRecord(String params) {
		if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.oralCancelRecord(params);
        }
		
	}

	@Override
	@JavascriptInterface
	public void oralStartPlayback(String params) {
		if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.oralStartPlayback(params);
        }
	}

	/**
	 * Unlike its neighbours, unwraps its argument instead of forwarding it: the page sends a JSON
	 * object and only its initParams member reaches the delegate.
	 */
	@Override
	@JavascriptInterface
	public void setInitParams(String params) {
		if(mJsCallNativeFunction != null){
			// Any failure is logged, and the delegate is then never called: params is null,
			// params is not a JSON object, or the delegate itself throws. The page gets no signal
			// either way.
			try {
				// Parsing happens only after the delegate check, so with no delegate even
				// malformed input is ignored without any log line.
				JSONObject paramsJSONObject = new JSONObject(params);
				// optString returns the empty string when the key is absent and turns non-string
				// values into text, so {"initParams":"abc"} forwards abc, {"initParams":5}
				// forwards 5, and {"other":1} forwards the empty string instead of failing.
				String initParams = paramsJSONObject.optString("initParams");
				mJsCallNativeFunction.setInitParams(initParams);
			} catch (Exception e) {
				// Logs with the stack trace under the tag ParentCommonJsCall and then returns
				// normally, so no exception leaves this method toward the page.
				Log.e("ParentCommonJsCall", "setInitParams failed", e);
			}
        }
	}

	@Override
	@JavascriptInterface
	public void timeStatistics(String params) {
		if(mJsCallNativeFunction != null){
            mJsCallNativeFunction.timeStatistics(params);
        }
	}

	@Override
	@JavascriptInterface
	public void showNativePopView(String params) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.showNativePopView(params);
		}
	}

	@Override
	@JavascriptInterface
	public void closeVideo(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.closeVideo(jsonStr);
		}
	}

	@Override
	@JavascriptInterface
	public void pauseVideo(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.pauseVideo(jsonStr);
		}
	}

	/**
	 * The audio_ methods forward one JSON string each with no ordering enforced here; audio_play
	 * before audio_load or audio_init reaches the delegate just the same.
	 */
	@Override
	@JavascriptInterface
	public void audio_load(String json) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.audio_load(json);
		}
	}

	@Override
	@JavascriptInterface
	public void audio_init(String json) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.audio_init(json);
		}
	}

	@Override
	@JavascriptInterface
	public void audio_setVolume(String json) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.audio_setVolume(json);
		}
	}

	@Override
	@JavascriptInterface
	public void audio_play(String json) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.audio_play(json);
		}
	}

	@Override
	@JavascriptInterface
	public void audio_pause(String json) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.audio_pause(json);
		}
	}

	@Override
	@JavascriptInterface
	public void audio_resume(String json) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.audio_resume(json);
		}
	}

	@Override
	@JavascriptInterface
	public void audio_seek(String json) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.audio_seek(json);
		}
	}

	@Override
	@JavascriptInterface
	public void audio_stop(String json) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.audio_stop(json);
		}
	}

	/**
	 * The annotation order differs from its neighbours but has no effect; the method is exposed
	 * and forwarded like the rest.
	 */
	@JavascriptInterface
	@Override
	public void showLoadingView(final String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.showLoadingView(jsonStr);
		}
	}

	@Override
	@JavascriptInterface
	public void memorySet(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.memorySet(jsonStr);
		}
	}

	/**
	 * Returns null with no delegate; this class stores nothing itself, so memorySet and memoryGet
	 * pair up only through whatever the delegate keeps.
	 */
	@Override
	@JavascriptInterface
	public String memoryGet(String key) {
		if (null != mJsCallNativeFunction) {
			return mJsCallNativeFunction.memoryGet(key);
		}
		return null;
	}

	/**
	 * The boolean comes from WebView's conversion of the page's argument and is forwarded as is.
	 */
	@Override
	@JavascriptInterface
	public void usePullRefresh(boolean isUsePull) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.usePullRefresh(isUsePull);
		}
	}

	@Override
	@JavascriptInterface
	public void goToStudyProgressTrainingContent(String jsonStr) {
		if(null != mJsCallNativeFunction){
			mJsCallNativeFunction.goToStudyProgressTrainingContent(jsonStr);
		}

	}

	@Override
	@JavascriptInterface
	public void comment(String jsonStr) {
		if(null != mJsCallNativeFunction){
			mJsCallNativeFunction.comment(jsonStr);
		}
	}

	@Override
	@JavascriptInterface
	public void resizeHeight(final String jsonStr) {
		if(null != mJsCallNativeFunction){
			mJsCallNativeFunction.resizeHeight(jsonStr);
		}

	}

	@Override
	@JavascriptInterface
	public void clearTabBarMessage(String jsonStr) {
		if(null != mJsCallNativeFunction){
			mJsCallNativeFunction.clearTabBarMessage(jsonStr);
		}
	}

	@Override
	@JavascriptInterface
	public void backToPage(String jsonStr) {
		if(null != mJsCallNativeFunction){
			mJsCallNativeFunction.backToPage(jsonStr);
		}
	}

	@Override
	@JavascriptInterface
	public void immediatelyShare(String jsonStr){
		if(null != mJsCallNativeFunction){
			mJsCallNativeFunction.immediatelyShare(jsonStr);
		}
	}

	/**
	 * startSimpleRecord, stopSimpleRecord and playSimpleRecordFile forward independently; no
	 * recording state is held here, so stopping without starting still reaches the delegate.
	 */
	@Override
	@JavascriptInterface
	public void startSimpleRecord(String jsonStr) {
		if(null != mJsCallNativeFunction){
			mJsCallNativeFunction.startSimpleRecord(jsonStr);
		}
	}

	@Override
	@JavascriptInterface
	public void stopSimpleRecord() {
		if(null != mJsCallNativeFunction){
			mJsCallNativeFunction.stopSimpleRecord();
		}
	}

	@Override
	@JavascriptInterface
	public void playSimpleRecordFile(String jsonStr) {
		if(null != mJsCallNativeFunction){
			mJsCallNativeFunction.playSimpleRecordFile(jsonStr);
		}
	}

	@Override
	@JavascriptInterface
	public void uploadAiVideos(String jsonStr){
		if(null != mJsCallNativeFunction){
			mJsCallNativeFunction.uploadAiVideos(jsonStr);
		}
	}

	/**
	 * Returns null without a delegate, like the other getters apart from the localStorage methods
	 * and isExistApp.
	 */
	@Override
	@JavascriptInterface
	public String getIdentImageInfo(String jsonStr) {
		if(null != mJsCallNativeFunction){
			return mJsCallNativeFunction.getIdentImageInfo(jsonStr);
		}
		return null;
	}

    @Override
    @JavascriptInterface
    public void setWebViewGoBack(String jsonStr){
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.setWebViewGoBack(jsonStr);
        }
    }

	@Override
	@JavascriptInterface
	public void openRoute(String jsonStr) {
		if(null != mJsCallNativeFunction){
			mJsCallNativeFunction.openRoute(jsonStr);
		}
	}

	@Override
	@JavascriptInterface
	public void showHandWritingPanel(String jsonStr) {
		if(null != mJsCallNativeFunction){
			mJsCallNativeFunction.showHandWritingPanel(jsonStr);
		}
	}

	@Override
	@JavascriptInterface
	public void setHandWritingInfo(String jsonStr) {
		if(null != mJsCallNativeFunction){
			mJsCallNativeFunction.setHandWritingInfo(jsonStr);
		}
	}
}
