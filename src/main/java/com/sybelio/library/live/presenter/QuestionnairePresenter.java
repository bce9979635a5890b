/*
 * Lets a survey page in a WebView submit answers over the live socket and show its result on cue.
 * The constructor exposes a JsCallNativeInterface to the page as __zyLiveNative and registers for
 * events. A surveyCommit call is moved to the UI thread, parsed from JSON into a Questionnaire,
 * and submitted with the room, the user, and the broadcast's teacher and number. release
 * unregisters and removes the interface.
 */
package com.sybelio.library.live.presenter;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.sybelio.event.EventBus;
import com.sybelio.event.EventBus.Event;
import com.sybelio.event.EventBus.EventListener;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.entity.Questionnaire;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.widget.webkit.JsCallListener;
import com.sybelio.library.live.widget.webkit.JsCallNativeInterface;
import com.sybelio.library.live.widget.webkit.JsMessageHandler;
import com.sybelio.library.live.widget.webkit.LiveJsFunctionNames;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.NativeCallJsUtils;

/**
 * Bridges the survey page in a WebView. <br>
 * 1. forwards the js call which submits the survey content. <br>
 * 2. calls the js function which shows the survey result when event 60142
 * arrives.
 */
public class QuestionnairePresenter extends LivePresenter implements EventListener, JsMessageHandler, JsCallListener {

	private WebView webView;
	private Context context;
	/**
	 * The broadcast this survey belongs to; onJsMessage reads its teacher_id and
	 * questionnaire_num, so it must not be null when the page submits.
	 */
	private ResponseMessage.QuestionnaireBroadcast broadcast;
	private JsCallNativeInterface jsInterface;

	/**
	 * The webView must be non-null here because onJsObject uses it at once. Because registration
	 * happens in the constructor, each instance keeps receiving events until release runs.
	 */
	public QuestionnairePresenter(WebView webView, Context context, ResponseMessage.QuestionnaireBroadcast broadcast) {
		this.webView = webView;
		this.context = context;
		this.broadcast = broadcast;
		this.jsInterface = new JsCallNativeInterface(this);
		onJsObject(jsInterface);
		registerListener();
	}

	public void registerListener() {
		if (LiveSdk.featureFlags.isEnabled()) {
			LiveLog.logInfoWithTag(getClass().getSimpleName(), "addEventListener");
		}
		EventBus.register(60142, this);
	}

	public void unregisterListener() {
		if (LiveSdk.featureFlags.isEnabled()) {
			LiveLog.logInfoWithTag(getClass().getSimpleName(), "deleteEventListener");
		}
		EventBus.unregister(60142, this);
	};

	/**
	 * Only surveyCommit is acted on, and only while context is a non-finishing Activity; the
	 * answer JSON in value is handled on the UI thread.
	 */
	@Override
	public void onJsCall(final String functionName, final String value) {
		if (context != null && webView != null) {
			if (context instanceof Activity && !((Activity) context).isFinishing()) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (StringUtils.isEqual(functionName, "surveyCommit")) {
							onJsMessage(value);
						}
					}
				});
			}
		}
	}

	@Override
	public void onJsObject(Object object) {
		webView.addJavascriptInterface(object, "__zyLiveNative");
	}

	/**
	 * Nulls context so that later page calls are ignored, but keeps the webView reference, which
	 * onComplete still uses.
	 */
	@Override
	public void release() {
		this.unregisterListener();
		this.webView.removeJavascriptInterface("__zyLiveNative");
		this.context = null;
	}

	/**
	 * The whole message is parsed as one Questionnaire and submitted with the room and user ids
	 * from LiveSdk.liveSettings.
	 */
	@Override
	public void onJsMessage(String message) {
		Questionnaire result = JsonUtils.getGson().fromJson(message, Questionnaire.class);
		LiveSocketManager.INSTANCE.submitQuestionnaire(LiveSdk.liveSettings.roomId, LiveSdk.liveSettings.userId, broadcast.teacher_id, broadcast.questionnaire_num.intValue(), result);
	}

	@Override
	public void onComplete() {
		NativeCallJsUtils.invokeJsFunction(webView, LiveJsFunctionNames.showSurveyResult, new Object[0]);
	}

	@Override
	public void onEvent(Event event) {
		try {
			if (event.type == 60142) {
				onComplete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
