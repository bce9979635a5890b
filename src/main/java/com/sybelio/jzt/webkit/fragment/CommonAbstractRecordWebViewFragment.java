/*
 * A base fragment that links a web page's JavaScript to a recording and scoring engine. The onJs*
 * methods take JSON requests from the page, move to the UI thread and drive the recorder. The
 * engine callbacks report back through notifyScoreComplete and notifyPlaybackComplete, which send
 * the same string to the subclass's callJs and to jsBridge. Session ids live in the RecordSession
 * singleton: start, play and stop-play set the request id, and stop-record sets the current id.
 * onRecordResult compares the two and reports -105 when they differ. The recorder is built in
 * onCreate and released in onDestroy, and it may be replaced when a start names an engine type or
 * when an engine switch is pending after an error.
 */
package com.sybelio.jzt.webkit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.sybelio.jzt.R;
import com.sybelio.jzt.record.RecordController;
import com.sybelio.jzt.record.RecordSession;
import com.sybelio.jzt.record.RecordEngineManager;
import com.sybelio.jzt.record.RecordEvent;
import com.sybelio.jzt.record.RecordCallback;
import com.sybelio.jzt.record.RecordResult;
import com.sybelio.jzt.record.RecordEngineFactory;
import com.sybelio.jzt.util.ResponseBuilder;
import com.sybelio.jzt.view.PermissionDialogHelper;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.jzt.webkit.JsBridge;
import com.sybelio.jzt.webkit.JsMessage;
import com.sybelio.jzt.webkit.ParentCommonJsCallNativeInterface;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonAbstractRecordWebViewFragment extends Fragment implements RecordCallback, ParentCommonJsCallNativeInterface.JsCallListener, JsBridge.JsBridgeListener {

	// 是否使用自有引擎
	protected boolean selfMode = false;
	/**
	 * Set by onStart and cleared by onStop; while it is true, onJsPlayRecord turns a play request
	 * into a stop.
	 */
	protected boolean stopped = false;
	/**
	 * Set to true when a recording starts and cleared by a result or an error; while it is true,
	 * further start requests are ignored.
	 */
	private boolean resultReceived = false;
	/**
	 * Used as the text "1.6" when a start request gives no speed.
	 */
	private float defaultSpeed = 1.6f;
	private CustomDialog permissionDialog;
	protected RecordController recorder;
	/**
	 * Maps session id to recorded file path, filled only on RecordStop results and read by
	 * onJsPlayRecord.
	 */
	private Map<String, String> recordPaths = new HashMap<String, String>();
	protected JsBridge jsBridge;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// selfMode is still false here, so the first recorder is either the Altemex engine or the
		// one the manager creates.
		initRecorder(selfMode);
		jsBridge = new JsBridge();
	}

	@Override
	public void onStart() {
		stopped = false;
		super.onStart();
	}

	@Override
	public void onStop() {
		stopped = true;
		recorder.stopPlay(false);
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		recorder.stopRecord();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		recorder.release();
		jsBridge.release();
		super.onDestroy();
	}

	@Override
	public void onRecordResult(String recordPath, String url, String result, String refText, RecordEvent event) {
		// Cleared first so the page can start a new recording even when this result belongs to
		// another session.
		resultReceived = false;
		String recordCurrentId = RecordSession.getInstance().getRequestId();
		String realRecordId = RecordSession.getInstance().getCurrentId();

		// 判断是否是同一个会话期间
		if (!StringUtils.equals(recordCurrentId, realRecordId)) {
			// A mismatch means the result belongs to a session other than the latest request, so
			// it is reported under the current id with code -105.
			notifyScoreComplete(ResponseBuilder.build(realRecordId, true, String.valueOf(-105), "", ""));
		} else {
			switch (event) {
				case RecordStop :
					// Only RecordStop keeps the file path, keyed by session id for onJsPlayRecord.
					// A result that is not JSON is reported to JS as a failure.
					recordPaths.put(RecordSession.getInstance().getCurrentId(), recordPath);
					try {
						// The engine result is parsed as JSON and the upload url is added, e.g.
						// {"score":90} becomes {"score":90,"url":...}.
						JSONObject jsonObject = new JSONObject(result);
						jsonObject.put("url", url);
						notifyScoreComplete(ResponseBuilder.build(realRecordId, true, "", "", jsonObject));
					} catch (JSONException e) {
						e.printStackTrace();
						notifyScoreComplete(ResponseBuilder.build(realRecordId, false, "", result, ""));
					}
					break;
				default :
					break;
			}
		}
	}

	@Override
	public void onRecordStart(String recordId) {
		try {
			// A bridge failure is only printed, so it does not break the recording flow.
			jsBridge.callJsMethod("onRecordStart", new Object[] {}, this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRecordError(String resultStr, RecordEvent event, int errorCode) {
		resultReceived = false;
		String recordId = RecordSession.getInstance().getCurrentId();
		// These error codes, and 30403 only in self mode, show the permission dialog; the error is
		// still reported to the page afterwards.
		if (errorCode == -1001 || errorCode == -1003 || (selfMode && errorCode == 30403)) {
			showPermissionDialog();
		}
		notifyScoreComplete(ResponseBuilder.build(recordId, false, "" + errorCode, resultStr, ""));
		// A pending switch is applied here by releasing the old engine, taking the manager's new
		// one and clearing the flag; selfMode is left as it was.
		if (RecordEngineManager.getInstance().isEngineSwitchPending()) {
			recorder.release();
			recorder = RecordEngineManager.getInstance().createRecorder(getActivity(), this);
			RecordEngineManager.getInstance().setEngineSwitchPending(false);
		}

	}

	@Override
	public void onPlayComplete(String filePath) {
		// An empty path is reported with true; otherwise the call gets false and the path in the
		// code field.
		if (StringUtils.isEmpty(filePath)) {
			notifyPlaybackComplete(ResponseBuilder.build(RecordSession.getInstance().getCurrentId(), true, "", "", ""));
		} else {
			notifyPlaybackComplete(ResponseBuilder.build(RecordSession.getInstance().getCurrentId(), false, "" + filePath, "", ""));
		}
	}

	@Override
	public void onVolumeChanged(int volume) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("volume", volume);
			jsBridge.callJsMethod("onVolume", new Object[] { jsonObject }, this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showPermissionDialog() {
		// The dialog needs an attached activity, so nothing is shown once the fragment is
		// detached.
		if (isAdded()) {
			permissionDialog = PermissionDialogHelper.show(getActivity(), new PermissionDialogHelper.PermissionDialogListener() {
				@Override
				public void onCancel() {

				}

				@Override
				public void onConfirm() {
					// 关闭权限弹窗
					if (permissionDialog != null && permissionDialog.isShowing()) {
						permissionDialog.dismiss();
					}
				}
			}, R.layout.single_alert_dialog_permission);
		}
	}

	/**
	 * Subclasses deliver a tagged message to the page; it is called on the UI thread by the notify
	 * methods and also by onCallJs.
	 */
	protected abstract void callJs(Object tag, Object[] params);

	/**
	 * 初始化引擎
	 */
	private void initRecorder(boolean isSelfRecorder) {
		selfMode = isSelfRecorder;
		// Self mode uses the "Self" engine; otherwise the Altemex engine is used when enabled, and
		// the manager's choice when not.
		if (selfMode) {
			recorder = RecordEngineFactory.create(getActivity(), "Self", this);
		} else {
			if (RecordEngineManager.getInstance().isAltemexEnabled()) {
				recorder = RecordEngineFactory.create(getActivity(), "Altemex", this);
			} else {
				recorder = RecordEngineManager.getInstance().createRecorder(getActivity(), this);
			}
		}
	}

	@Override
	public void onPlayStart() {

	}

	private void notifyPlaybackComplete(final String result) {
		// Engine callbacks are posted to the UI thread here, and they are dropped once the
		// fragment is detached.
		if (isAdded() && getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callJs(JsMessage.PLAYBACK_COMPLETE, new String[] { result + "" });
					jsBridge.callJsMethod("onPlaybackComplete", new String[] { result }, CommonAbstractRecordWebViewFragment.this);
				}
			});
		}
	}

	private void notifyScoreComplete(final String result) {
		if (isAdded() && getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callJs(JsMessage.SCORE_COMPLETE, new String[] { result + "" });
					jsBridge.callJsMethod("onScoreComplete", new String[] { result }, CommonAbstractRecordWebViewFragment.this);
				}
			});
		}
	}

	@Override
	public void onCallJs(String tag, String methodName, Object[] params) {
		// The bridge's tag is not used; the method name becomes a JsMessage with an empty second
		// value.
		callJs(new JsMessage(methodName, ""), params);
	}

	@Override
	public void onJsStartRecord(final String json) {
		if (isAdded() && getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!resultReceived) {
						// The request id is set before any engine swap. An engineType of "server"
						// picks the self engine, any other non-empty value picks the non-self
						// path, and an empty value keeps the current recorder.
						RecordResult params = JsonUtils.getGson().fromJson(json, RecordResult.class);
						RecordSession.getInstance().setRequestId(params.id);
						if (StringUtils.isEmpty(params.speed)) {
							params.speed = defaultSpeed + "";
						}
						if (!StringUtils.isEmpty(params.engineType)) {
							boolean isSelfMode = StringUtils.equals(params.engineType, "server");
							recorder.release();
							initRecorder(isSelfMode);
						}
						resultReceived = true;
						recorder.startRecord(params);
					}
				}
			});
		}

	}

	@Override
	public void onJsPlayRecord(final String json) {
		if (isAdded() && getActivity() != null) {
			// A play request that arrives while the fragment is stopped is handled as a stop.
			if (stopped) {
				onJsStopPlay(json);
			} else {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject params = new JSONObject(json);
							String id = params.optString("id");
							// A play request for id "a1" plays only if a RecordStop result stored
							// a path under "a1"; otherwise a toast appears and playback is
							// stopped.
							String filePath = recordPaths.get(id);
							if (!StringUtils.isEmpty(filePath)) {
								RecordSession.getInstance().setRequestId(id);
								recorder.play(filePath);
							} else {
								ToastUtils.makeText("播放录音不存在！").show();
								onJsStopPlay(json);
							}
						} catch (Exception e) {
							onJsStopPlay(json);
						}
					}
				});

			}
		}
	}

	@Override
	public void onJsStopRecord(final String json) {
		if (isAdded() && getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject params = new JSONObject(json);
						String id = params.optString("id");
						// The current id set here is compared with the start's request id in
						// onRecordResult, e.g. start "q1" and stop "q1" report the score, while
						// stop "q2" reports -105.
						RecordSession.getInstance().setCurrentId(id);
						recorder.stopRecord();
					} catch (Exception e) {

					}
				}
			});
		}
	}

	@Override
	public void onJsStopPlay(final String json) {
		if (isAdded() && getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject params = new JSONObject(json);
						String id = params.optString("id");
						// A request that is not valid JSON leaves the request id and playback
						// unchanged.
						RecordSession.getInstance().setRequestId(id);
						recorder.stopPlay(true);
					} catch (Exception e) {

					}
				}
			});
		}
	}
}
