/*
 * Runs a press-and-hold voice recording for a read-aloud question and reports the scored result
 * over the live socket. showQuestion stores the question id and sample text and arms the record
 * button. A press, with microphone permission, starts the recorder and a 15-second timeout, and a
 * release or the timeout stops it. Recorder errors are posted to a Handler, which shows a toast,
 * resets the state and reports the error code. notifyStop and onComplete switch to the UI thread
 * to reset the state or, after a qualifying stop, submit the score and close the panel.
 */
package com.sybelio.library.live.widget.tips.voiceread;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sybelio.event.EventBus.Event;
import com.sybelio.library.live.R;
import com.sybelio.library.live.core.Callback;
import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.library.live.core.util.DeviceUtils;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.library.live.permission.MicPermissionHelper;
import com.sybelio.library.live.permission.runtime.PermissionScene;
import com.sybelio.library.live.permission.runtime.ScenePermissionUtils;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.VoiceRead;
import com.sybelio.library.live.socket.kodec.VoiceReadStop;
import com.sybelio.library.live.widget.common.LiveCommonDialog;
import com.sybelio.library.live.widget.common.ErrorToast;
import com.sybelio.library.live.widget.tips.BaseObserverView;
import com.sybelio.library.live.widget.tips.CircleTextProgressbar;
import com.sybelio.library.live.widget.tips.TipsListener;
import com.sybelio.library.recordengine.RecordConfig;
import com.sybelio.library.recordengine.RecordListener;
import com.sybelio.library.recordengine.RecorderApi;
import com.sybelio.library.recordengine.RecorderFactory;
import com.sybelio.library.recordengine.common.RecordStatus;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRecordView extends BaseObserverView implements
		Callback, RecordListener {
	private static final int MSG_RECORD_TIMEOUT = 2;
	private static final int MSG_RESULT = 3;
	private static final int MSG_AUTO_STOP = 4;
	/**
	 * Recording cap: when this delay passes, the handler stops the recorder as timed out and locks
	 * the button.
	 */
	private static final long RECORD_TIMEOUT_MS = 15 * 1000;
	private String questionId;
	private String sampleText;
	/**
	 * Set by the timeout message or by a press longer than MIN_PRESS_MS; notifyStop submits the
	 * score only while it is true, then clears it.
	 */
	private boolean timedOut;
	private boolean submitted;
	private long requestTime = 0;
	private long pressStartTime;

	private Button recordButton;
	private ImageView gifView;
	private RelativeLayout recordLayout;
	private TextView recordText;
	private TextView countdownText;
	private CircleTextProgressbar uploadProgress;
	private LinearLayout uploadLayout;
	private RelativeLayout controlLayout;
	private RelativeLayout rootLayout;
	private LinearLayout textArea;
	/**
	 * Set false by showQuestion and true by onVoiceStop; notifyStop acts on a result only while it
	 * is false.
	 */
	private boolean questionActive = true;

	/**
	 * A press must last longer than this; shorter presses zero the duration and stop without a
	 * submit.
	 */
	protected static final int MIN_PRESS_MS = 500;
	private long recordDuration;
	private TipsListener closeListener;

	// 状态
	enum RecordState {
		NO_START, RECORDING, SUBMITING, SUBMITING_FINISHED
	}

	/**
	 * Starts null; each path that calls updateView assigns it first.
	 */
	private RecordState state;

	public VoiceRecordView(Context context) {
		super(context);
		// Runs after the super constructor, using the inherited activity, with this view receiving
		// every recorder callback.
		recorder = RecorderFactory.createRecorder(activity, "Altemex", this);
	}

	public void setCloseListener(TipsListener listener) {
		closeListener = listener;
	}

	public boolean hasSubmitted() {
		return submitted;
	}

	@Override
	public void applyLayout() {
		RelativeLayout.LayoutParams layoutParams;
		int height = (int) getResources().getDimension(R.dimen.live_open_class_read_pad_portrait_height);
		int padding = (int) getResources().getDimension(R.dimen.live_open_class_read_pad_portrait_padding);
		int inputHeight = (int) getResources().getDimension(R.dimen.live_open_class_chat_input_height);
		// In landscape the bottom chat-input gap is dropped and the bottom margin is half the side
		// padding. For example, padding = 20px gives a 20px margin on the left and right and 10px at the
		// bottom.
		if (Orientation.LANDSCAPE.equals(layoutData.getOrientation())) {
			height = (int) getResources().getDimension(R.dimen.live_open_class_read_pad_landscape_height);
			padding = (int) getResources().getDimension(R.dimen.live_open_class_read_pad_landscape_padding);
			int halfPadding = padding / 2;
			inputHeight = 0;
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
			layoutParams.setMargins(padding, 0, padding, inputHeight + halfPadding);
		} else {
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
			layoutParams.setMargins(padding, 0, padding, inputHeight);
		}
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		setLayoutParams(layoutParams);

		// Landscape docks the control column to the right at fixed width and full height, with the
		// text area to its left; portrait docks a fixed-height strip to the bottom, with the text
		// area above it. The opposing rule is cleared with 0 each time so that only one anchor
		// applies.
		int controlHeight = (int) getResources().getDimension(R.dimen.live_open_class_voice_control_portrait_height);
		int controlWidth = (int) getResources().getDimension(R.dimen.live_open_class_voice_control_landscape_width);
		RelativeLayout.LayoutParams controlParams = (RelativeLayout.LayoutParams) controlLayout.getLayoutParams();
		if (Orientation.LANDSCAPE.equals(layoutData.getOrientation())) {
			controlParams.width = controlWidth;
			controlParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			controlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			controlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else {
			controlParams.height = controlHeight;
			controlParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			controlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			controlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		}
		controlLayout.setLayoutParams(controlParams);
		RelativeLayout.LayoutParams recordLayoutParams = (RelativeLayout.LayoutParams) recordLayout.getLayoutParams();
		if (Orientation.LANDSCAPE.equals(layoutData.getOrientation())) {
			recordLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		} else {
			recordLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		}
		recordLayout.setLayoutParams(recordLayoutParams);
		RelativeLayout.LayoutParams textAreaLayoutParams = (RelativeLayout.LayoutParams) textArea.getLayoutParams();
		if (Orientation.LANDSCAPE.equals(layoutData.getOrientation())) {
			textAreaLayoutParams.addRule(RelativeLayout.ABOVE, 0);
			textAreaLayoutParams.addRule(RelativeLayout.LEFT_OF, controlLayout.getId());
		} else {
			textAreaLayoutParams.addRule(RelativeLayout.ABOVE, controlLayout.getId());
			textAreaLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
		}
		textArea.setLayoutParams(textAreaLayoutParams);

		int textInfoSizePort = (int) getResources().getDimension(R.dimen.live_open_class_voice_text_info_portrait_size);
		int textInfoSize = textInfoSizePort;
		if (Orientation.LANDSCAPE.equals(layoutData.getOrientation())) {
			textInfoSize = (int) getResources().getDimension(R.dimen.live_open_class_voice_text_info_landscape_lsize);
		}
		// getDimension already returns pixels, hence COMPLEX_UNIT_PX.
		recordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textInfoSize);

		int buttonInfoSizePort = (int) getResources().getDimension(R.dimen.live_open_class_voice_button_info_portrait_size);
		int buttonInfoSize = buttonInfoSizePort;
		if (Orientation.LANDSCAPE.equals(layoutData.getOrientation())) {
			buttonInfoSize = (int) getResources().getDimension(R.dimen.live_open_class_voice_button_info_landscape_lsize);
		}
		countdownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonInfoSize);
	}

	public void showPermissionTip(String tip, String secondTip) {
		if (!DeviceUtils.isActivityDestroyed(activity)) {
			ErrorToast.makeIconToast(activity, R.drawable.live_voice_permission_denied, tip + "\n" + secondTip,
							Toast.LENGTH_LONG, true).show();
		}
	}

	/**
	 * The recorder's result arrives later through notifyStop, which reads the timedOut value
	 * stored here to decide whether to submit.
	 */
	public void stopRecordingTimer(boolean timeout) {
		recording = false;
		timedOut = timeout;
		recorder.stop();
	}

	private LiveCommonDialog createPermissionDialog() {
		LiveCommonDialog dialog = new LiveCommonDialog(activity, R.style.dialog, activity.getResources().getString(R.string.live_mic_permission_text),
						new LiveCommonDialog.DialogClickListener() {

							@Override
							public void onDialogButtonClick(Dialog dialog, boolean isSubmitButton) {
								if (!DeviceUtils.isActivityDestroyed(activity)) {
									ScenePermissionUtils.requestPermissions(activity, PermissionScene.AUDIO_IN_VOICE_SCORE);
									dialog.dismiss();
								}
							}
						});
		dialog.setSubmitText("好的");
		dialog.setBottomCorner(true);
		dialog.setButtonVisibility(View.VISIBLE, View.GONE);
		return dialog;
	}

	/**
	 * Mirrors the record button's disabled state; the touch listener ignores every event while it
	 * is true.
	 */
	private boolean buttonLocked;

	private void setButtonEnabled(boolean enabled) {
		if (recordButton != null) {
			buttonLocked = !enabled;
			recordButton.setEnabled(enabled);
		}
	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.open_class_read_score, this, true);
		// 初始化控件
		recordLayout = (RelativeLayout) findViewById(R.id.live_fl_read_sentence_record);
		gifView = (ImageView) findViewById(R.id.iv_gif);
		rootLayout = (RelativeLayout) findViewById(R.id.live_root);
		controlLayout = (RelativeLayout) findViewById(R.id.live_fl_read_sentence_control);
		textArea = (LinearLayout) findViewById(R.id.open_class_text_area);
		countdownText = (TextView) findViewById(R.id.live_txt_record_countdown);
		uploadLayout = (LinearLayout) findViewById(R.id.live_ll_read_sentence_upload);
		uploadProgress = (CircleTextProgressbar) findViewById(R.id.tv_upload);
		findViewById(R.id.live_im_voice_view_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LiveLogReporter.logEventWithId(TrackEvent.VOICE_QUES_CLOSE, questionId);
				if (closeListener != null) {
					closeListener.onTipsEvent();
				}
			}
		});
		uploadProgress.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
		// -1 as an ARGB int is 0xFFFFFFFF, opaque white.
		uploadProgress.setProgressColor(-1);
		uploadProgress.setProgress(0);
		uploadProgress.setText("0%");
		recordButton = (Button) findViewById(R.id.live_btn_record);
		recordText = (TextView) findViewById(R.id.live_tv_record_text);
	}

	@Override
	public void onDetach() {
		release();
	}

	private void updateView() {
		// Only SUBMITING shows the upload progress; every other state shows the record layout, and
		// SUBMITING_FINISHED changes nothing else.
		recordLayout.setVisibility(state.equals(RecordState.SUBMITING) ? View.GONE : View.VISIBLE);
		uploadLayout.setVisibility(state.equals(RecordState.SUBMITING) ? View.VISIBLE : View.GONE);
		switch (state) {
			case NO_START:
				gifView.setVisibility(View.INVISIBLE);
				countdownText.setText("按住录音");
				recordButton.setText("");
				recordButton.setBackgroundResource(R.drawable.open_class_voice_btn_record_selector);
				break;
			case RECORDING:
				countdownText.setText("正在录音");
				gifView.setVisibility(View.VISIBLE);
				Glide.with(getContext()).load((Integer) R.raw.record).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(gifView);
				break;
			case SUBMITING:
				uploadProgress.updateProgress(0);
				break;
			default:
				break;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setupRecordButton(String text) {
		setButtonEnabled(true);
		recordText.setText(text);
		recordButton.setOnTouchListener(new OnTouchListener() {
			private boolean longPress;

			public boolean onTouch(View view, MotionEvent event) {
				if (!buttonLocked)
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN: // 手指按下
							// Without permission this shows the dialog and returns before any
							// state change, so the matching ACTION_UP finds no RECORDING state and
							// is ignored.
							if (!ScenePermissionUtils.checkPermissions(activity, PermissionScene.AUDIO_IN_VOICE_SCORE)) {
								createPermissionDialog().show();
								return false;
							}
							// The press start time is used for the duration both on release and on
							// timeout.
							pressStartTime = Calendar.getInstance().getTimeInMillis();
							longPress = false;
							recording = true;
							state = RecordState.RECORDING;
							updateView();
							startRecording();
							break;
						case MotionEvent.ACTION_UP: // 手指弹起
							// After a timeout the button is locked, so the matching release never
							// reaches this branch.
							if (state == RecordState.RECORDING) {
								gifView.setVisibility(View.INVISIBLE);
								recordDuration = Calendar.getInstance().getTimeInMillis() - pressStartTime;
								Log.e("<voice>", "ACTION_UP:" + recordDuration);
								recording = false;
								// Drops the pending timeout so it cannot stop the recorder a
								// second time after this manual stop.
								handler.removeMessages(MSG_AUTO_STOP);
								handler.removeMessages(MSG_RECORD_TIMEOUT);
								// A press of 800 ms stops with timedOut true, so notifyStop
								// submits the score; a press of 300 ms zeroes the duration and
								// stops with timedOut false, so the result only returns the view
								// to NO_START.
								if (Calendar.getInstance().getTimeInMillis() - pressStartTime > MIN_PRESS_MS) {
									longPress = true;
								} else {
									recordDuration = 0;
									handler.removeMessages(MSG_RECORD_TIMEOUT);
								}
								stopRecordingTimer(longPress);
							}
							break;
						default:
							break;
					}
				return false;
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_RECORD_TIMEOUT:
					// Marks the stop as a submit and locks the button; only setupRecordButton, run
					// from showQuestion, enables it again.
					timedOut = true;
					recordDuration = Calendar.getInstance().getTimeInMillis() - pressStartTime;
					Log.e("<voice>", "RECORD_TIMEOUT:" + recordDuration);
					stopRecordingTimer(timedOut);
					setButtonEnabled(false);
					break;
				case MSG_RESULT:
					RecognizeError error = (RecognizeError) msg.obj;
					String errorType = "";
					// Codes -1003 and -1001 get the permission tip and -104 gets the too-short
					// tip; any other code is shown with its number.
					if (error.errorCode == -1003 || error.errorCode == -1001) {
						errorType = "麦克风权限未开启";
						showPermissionTip("麦克风权限未开启", "请系统设置中启用");
					} else if (error.errorCode == -104) {
						errorType = "录音时间过短";
						showPermissionTip("录音时间过短", "请按住录音");
					} else {
						errorType = "打分失败";
						showPermissionTip("打分失败", "错误" + error.errorCode);
					}
					state = RecordState.NO_START;
					updateView();
					handler.removeMessages(MSG_RECORD_TIMEOUT);
					// Failures are reported with score 0, an empty URL and duration 0.
					LiveSocketManager.INSTANCE.reportVoiceRead(questionId, error.errorCode, errorType, 0, "", 0);
					break;
				default:
					break;
			}
		}
	};

	public void resetState() {
	}

	private RecorderApi recorder;

	class RecognizeError {
		public RecognizeError(String localPath, RecordStatus result,
						int errorCode) {
			this.localPath = localPath;
			this.result = result;
			this.errorCode = errorCode;
		}

		int errorCode;
		String localPath;
		RecordStatus result;
	}

	@Override
	public void notifyResult(String param) {
		System.out.println("param-------->" + param);
	}

	@Override
	public void notifyError(String localUrl, RecordStatus error, int errorCode) {
		RecognizeError recoginzeError = new RecognizeError(localUrl, error, errorCode);
		Message msg = handler.obtainMessage();
		msg.what = MSG_RESULT;
		msg.obj = recoginzeError;
		handler.sendMessage(msg);
	}

	@Override
	public void notifyPartial(String errorCode) {
		System.out.println("errorCode-------->" + errorCode);
	}

	@Override
	public void onComplete() {
		// Skipped if the activity is destroyed; otherwise it clears both flags and returns to
		// NO_START on the UI thread.
		if (!DeviceUtils.isActivityDestroyed(activity)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					timedOut = false;
					submitted = false;
					state = RecordState.NO_START;
					updateView();
				}
			});
		}
	}

	@Override
	public void notifyStop(String localUrl, final String url, final String result, RecordStatus error) {
		System.out.println("localUrl-------->" + localUrl + "===url======" + url + "==result====" + result);
		if (!DeviceUtils.isActivityDestroyed(activity)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (!questionActive) {
							// Expects JSON with a non-empty "lines" array whose first element has
							// an int "standardScore"; anything else throws a JSONException, which
							// is printed and leaves the state unchanged.
							JSONArray lines = new JSONObject(result).getJSONArray("lines");
							int score = lines.getJSONObject(0).getInt("standardScore");
							Log.e("<voice>", "standardScore:" + score);
							if (timedOut) {
								timedOut = false;
								submitted = true;
								// Submits the score, audio URL and measured duration, then closes
								// the panel through the close listener.
								LiveSocketManager.INSTANCE.reportVoiceRead(questionId, 0, "", score, url,
												recordDuration);
								LiveLogReporter.logEventWithId(TrackEvent.VOICE_QUES_SUBMIT, questionId);
								if (closeListener != null) {
									closeListener.onTipsEvent();
								}
							} else {
								state = RecordState.NO_START;
								updateView();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	public void notifyErrorCode(int value) {
		System.out.println("value-------->" + value);

	}

	private boolean recording = false;

	public void startRecording() {
		try {
			// The timeout is queued before the recorder starts, so if start throws, the message
			// stays queued and still fires.
			handler.sendMessageDelayed(handler.obtainMessage(MSG_RECORD_TIMEOUT), RECORD_TIMEOUT_MS);
			RecordConfig config = new RecordConfig();

			config.model = "E";
			config.coefficient = "1.5";
			// The sample text comes from showQuestion and is null if no question has been shown.
			config.text = sampleText;

			requestTime = System.currentTimeMillis();
			recorder.start(config);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onVoiceStop(VoiceReadStop voiceReadStop) {
		// Stops the recorder with whatever timedOut value is current, then sets questionActive so
		// that any later notifyStop result is ignored.
		this.questionId = voiceReadStop.question_id;
		stopRecordingTimer(timedOut);
		resetState();
		questionActive = true;
	}

	public void showQuestion(Event event) {
		// Any payload that is not VoiceRead is ignored, so the record button is never armed for
		// it.
		if (event.data instanceof VoiceRead) {
			questionActive = false;
			VoiceRead voiceRead = (VoiceRead) event.data;
			this.questionId = voiceRead.question_id;
			this.sampleText = voiceRead.sample_text;
			setupRecordButton(this.sampleText);
			LiveLogReporter.logEventWithId(TrackEvent.VOICE_QUES_SHOW, this.questionId);
			// Checks the microphone permission up front, so the dialog can appear before the first
			// press.
			if (activity != null && !activity.isFinishing() && !MicPermissionHelper.hasMicPermission(activity)) {
				createPermissionDialog().show();
			}
		}
	}

}
