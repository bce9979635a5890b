/*
 * Panel for one read-aloud question: onBroadcast binds the sentence text and maximum record time,
 * and the record button then drives the RecordState machine held in state. NO_START starts a
 * TextCountdown and the VoiceRecorder, and RECORDING stops on a tap or when the countdown ends,
 * checking the recorded length. RECOR_FINISHED offers submit, which uploads the file through
 * LiveSocketManager.fetchResource and, on a zero code, sends the returned uri with
 * submitReadSentence. updateState maps each state to which of the record, submit, upload and
 * success views show, and applyLayout switches sizes and anchors between portrait and landscape.
 */
package com.sybelio.library.live.widget.tips.readsentence;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.event.EventBus;
import com.sybelio.error.DownloadError;
import com.sybelio.library.live.R;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.library.live.core.VoiceRecorder;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.library.live.permission.MicPermissionHelper;
import com.sybelio.library.live.permission.runtime.PermissionScene;
import com.sybelio.library.live.permission.runtime.ScenePermissionUtils;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.ui.TextCountdown;
import com.sybelio.library.live.widget.common.LiveCommonDialog;
import com.sybelio.library.live.widget.common.ErrorToast;
import com.sybelio.library.live.widget.tips.BaseObserverView;
import com.sybelio.library.live.widget.tips.CircleTextProgressbar;
import com.sybelio.library.live.widget.tips.TipsListener;
import com.sybelio.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点读试题 tips view
 */
public class ReadSentenceView extends BaseObserverView {

    /**
     * One recorder per panel: startRecording begins capture into the record directory, and
     * finishRecording returns the length that checkRecordValid tests.
     */
    private VoiceRecorder recordHelper = new VoiceRecorder();

    /**
     * Transitions: NO_START to RECORDING on a record tap; RECORDING to RECOR_FINISHED, or back to
     * NO_START when the length check fails; RECOR_FINISHED to SUBMITING on submit, or to
     * SUBMITING_ERROR without network; SUBMITING to SUBMITING_ERROR on a failed upload; any state
     * to SUBMITING_FINISHED through markUploadFinished; SUBMITING_ERROR back to NO_START on a
     * record tap or the repeat button.
     */
    enum RecordState {
        NO_START, // 未录音
        RECORDING, // 正在录音
        RECOR_FINISHED, // 录音结束
        SUBMITING, // 正在上传录音文件
        SUBMITING_FINISHED, // 录音上传结束
        SUBMITING_ERROR, // 录音上传出错
    }

    private LinearLayout submitLayout;
    private RelativeLayout recordLayout;
    private ImageView recordGif;
    private LinearLayout textArea;
    private RelativeLayout controlLayout;
    private TextView countdownText;
    private TextView rightText;
    private TextView failText;
    private LinearLayout uploadLayout;
    private CircleTextProgressbar uploadProgress;
    private TextView submitButton;

    /**
     * Wall-clock milliseconds; recordDuration is end minus start and is sent with the submission.
     */
    private long recordStartTime = 0, recordEndTime = 0, recordDuration = 0;

    /**
     * Read by updateState and by every click handler to decide what a tap means.
     */
    private RecordState state = RecordState.NO_START;

    private Button recordButton;
    private TextView recordHintText;
    private TextCountdown recorder;
    /**
     * Milliseconds, from the broadcast; the recording label shows it in whole seconds, so 15000
     * becomes "15s".
     */
    private long maxRecordTime;

    /**
     * Set only by onBroadcast; submitRecord reads its question_id and text, so a broadcast must be
     * bound before an upload succeeds.
     */
    private ResponseMessage.ReadSentenceStartBroadcast sentenceBroadcast;
    /**
     * Both hold the result of the latest checkRecordValid call, and the submit button uploads
     * recordPath.
     */
    private String recordPath;
    private int recordLength;

    private String questionId;
    private String userId;

    /**
     * Notified when the close button is tapped; ReadSentenceTips registers itself here.
     */
    private TipsListener listener;



    public ReadSentenceView(Context context) {
        super(context);

    }

    public void setListener(TipsListener listener) {
        this.listener = listener;
    }

    @Override
    public void applyLayout() {
        // Portrait defaults: the panel sits above the chat input height at the bottom of the
        // parent with the portrait padding on both sides.
        int height = (int) getResources().getDimension(R.dimen.live_open_class_read_pad_portrait_height);
        int padding = (int) getResources().getDimension(R.dimen.live_open_class_read_pad_portrait_padding);
        int bottomMargin = (int) getResources().getDimension(R.dimen.live_open_class_chat_input_height);
        int extraBottomMargin = 0;

        if (Orientation.LANDSCAPE.equals(layoutData.getOrientation())) {
            height = (int) getResources().getDimension(R.dimen.live_open_class_read_pad_landscape_height);
            padding = (int) getResources().getDimension(R.dimen.live_open_class_read_pad_landscape_padding);
            // In landscape the chat-input gap is dropped and half the padding is used instead, so
            // a padding of 40 px gives margins of 40 left and right and 20 at the bottom.
            extraBottomMargin = padding / 2;
            bottomMargin = 0;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        params.setMargins(padding, 0, padding, bottomMargin + extraBottomMargin);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(params);

        int buttonHeight = (int) getResources().getDimension(R.dimen.live_open_class_voice_control_portrait_height);
        int buttonWidth = (int) getResources().getDimension(R.dimen.live_open_class_voice_control_landscape_width);
        // The control panel is a fixed-width, full-height column on the right in landscape and a
        // fixed-height, full-width strip along the bottom in portrait. Passing 0 to addRule
        // removes the other orientation's anchor from these reused params, so the two anchors are
        // never set together.
        RelativeLayout.LayoutParams controlPanelLayoutParams = (RelativeLayout.LayoutParams) controlLayout.getLayoutParams();

        if (Orientation.LANDSCAPE.equals(layoutData.getOrientation())) {
            controlPanelLayoutParams.width = buttonWidth;
            controlPanelLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            controlPanelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            controlPanelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }else {
            controlPanelLayoutParams.height = buttonHeight;
            controlPanelLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            controlPanelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            controlPanelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        }

        controlLayout.setLayoutParams(controlPanelLayoutParams);

        //提交答案 按钮
        LinearLayout.LayoutParams submitButtonLayoutParams = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
        int margin = (int) getResources().getDimension(R.dimen.live_open_class_voice_submit_portrait_left_margin);
        if (Orientation.LANDSCAPE.equals(layoutData.getOrientation())) {
            margin = (int) getResources().getDimension(R.dimen.live_open_class_voice_submit_landscape_left_margin);
        }
        submitButtonLayoutParams.setMargins(margin, 0, 0, 0);

        //两个按钮
        RelativeLayout.LayoutParams recordLayoutParams = (RelativeLayout.LayoutParams) recordLayout.getLayoutParams();

        // The record buttons are pinned to the bottom only in landscape, inside the full-height
        // control column.
        if (Orientation.LANDSCAPE.equals(layoutData.getOrientation())) {
            recordLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }else {
            recordLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        }

        recordLayout.setLayoutParams(recordLayoutParams);

        //文本视图窗口
        RelativeLayout.LayoutParams textAreaLayoutParams = (RelativeLayout.LayoutParams) textArea.getLayoutParams();
        // The sentence text sits left of the control column in landscape and above the control
        // strip in portrait, each time clearing the other rule.
        if (Orientation.LANDSCAPE.equals(layoutData.getOrientation())) {
            textAreaLayoutParams.addRule(RelativeLayout.ABOVE, 0);
            textAreaLayoutParams.addRule(RelativeLayout.LEFT_OF, controlLayout.getId());
        }else {
            textAreaLayoutParams.addRule(RelativeLayout.ABOVE, controlLayout.getId());
            textAreaLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
        }

        textArea.setLayoutParams(textAreaLayoutParams);

        int textInfoPortraitSize = (int) getResources().getDimension(R.dimen.live_open_class_voice_text_info_portrait_size);
        // Despite its name, textInfoLandscapeSize holds the portrait size unless the orientation
        // is landscape; getDimension already returns pixels, hence COMPLEX_UNIT_PX.
        int textInfoLandscapeSize = textInfoPortraitSize;
        if (Orientation.LANDSCAPE.equals(layoutData.getOrientation())) {
            textInfoLandscapeSize = (int) getResources().getDimension(R.dimen.live_open_class_voice_text_info_landscape_lsize);
        }

        recordHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textInfoLandscapeSize);

        int buttonInfoPortraitSize = (int) getResources().getDimension(R.dimen.live_open_class_voice_button_info_portrait_size);
        int buttonInfoLandscapeSize = buttonInfoPortraitSize;
        if (Orientation.LANDSCAPE.equals(layoutData.getOrientation())) {
            buttonInfoLandscapeSize = (int) getResources().getDimension(R.dimen.live_open_class_voice_button_info_landscape_lsize);
        }
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonInfoLandscapeSize);
    }

    @Override
    public void initViews() {
        // Inflating with attachToRoot true adds the layout's children to this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.open_class_read_sentence, this, true);
        submitLayout = (LinearLayout) findViewById(R.id.live_ll_read_sentence_submit);
        recordLayout = (RelativeLayout) findViewById(R.id.live_fl_read_sentence_record);
        recordGif = (ImageView) findViewById(R.id.iv_gif);
        controlLayout = (RelativeLayout) findViewById(R.id.live_fl_read_sentence_control);
        textArea = (LinearLayout) findViewById(R.id.open_class_text_area);
        countdownText = (TextView) findViewById(R.id.live_txt_record_countdown);
        rightText = (TextView) findViewById(R.id.live_txt_record_right);
        failText = (TextView) findViewById(R.id.live_txt_record_fail);
        uploadLayout = (LinearLayout) findViewById(R.id.live_ll_read_sentence_upload);
        uploadProgress = (CircleTextProgressbar) findViewById(R.id.tv_upload);
        submitButton = (TextView) findViewById(R.id.live_btn_read_sentence_submit);

        // The upload ring counts up in white with no outline and starts at "0%"; onProgress later
        // updates both ring and text.
        uploadProgress.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
        uploadProgress.setProgressColor(Color.WHITE);
        uploadProgress.setOutLineColor(0);
        uploadProgress.setText("0%");

        findViewById(R.id.live_im_voice_view_close).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener dismisses the panel, and that path already calls onRelease, which
                // leaves state at NO_START. This direct call therefore covers the case where no
                // listener is set.
                LiveLogReporter.logEventWithId(TrackEvent.READING_QUES_CLOSE, questionId);
                if (listener != null)
                    listener.onTipsEvent();
                onRelease();
            }
        });

        findViewById(R.id.live_btn_repetition).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns to the record layout so the next tap on the record button starts a fresh
                // recording.
                state = RecordState.NO_START;
                updateState();
            }
        });

        recordButton = (Button) findViewById(R.id.live_btn_record);
        recordHintText = (TextView) findViewById(R.id.live_tv_record_text);
    }

    /**
     * Called by ReadSentenceTips after the view is removed; release comes from BaseObserverView.
     */
    public void onDismiss() {
        release();
    }


    /**
     * 录音的有效性判定
     */
    public boolean checkRecordValid() {
        // finishRecording ends capture and returns its length. Lengths 0, 400 and 401 show a
        // too-short toast and return false, while a positive length switches to the submit layout.
        // A negative length matches neither branch and returns true without changing the layouts.
        // The method never changes state; callers do that.
        recordLength = recordHelper.finishRecording();
        recordPath = recordHelper.getFilePath();
        Log.e("mRecordVoiceLength", "mRecordVoiceLength :" + recordLength);
        if (recordLength == 0 || recordLength == 400 || recordLength == 401) {
            showAlert("录音时间过短", "请完整朗读");
            Log.e("stopRecord", "false");
            return false;
        } else if (recordLength > 0) {
            recordLayout.setVisibility(View.GONE);
            submitLayout.setVisibility(View.VISIBLE);
        }
        Log.e("stopRecord", "true");
        return true;
    }


    /**
     * 标记录音上传完成
     */
    public void markUploadFinished() {
        // SUBMITING_FINISHED shows the record layout again with the success text, a cycle icon on
        // the button and the label "上传成功".
        state = RecordState.SUBMITING_FINISHED;
        updateState();
    }

    private void updateState(){
        // Visibility table: record layout is hidden in RECOR_FINISHED, SUBMITING and
        // SUBMITING_ERROR; submit layout shows only in RECOR_FINISHED and SUBMITING_ERROR; the
        // success text only in SUBMITING_FINISHED; upload progress only in SUBMITING. The switch
        // below then sets per-state labels and the recording animation.
        recordLayout.setVisibility(state.equals(RecordState.RECOR_FINISHED) ||
                state.equals(RecordState.SUBMITING) ||
                state.equals(RecordState.SUBMITING_ERROR) ? View.GONE : View.VISIBLE);
        submitLayout.setVisibility(state.equals(RecordState.RECOR_FINISHED) ||
                state.equals(RecordState.SUBMITING_ERROR) ? View.VISIBLE : View.GONE);
        rightText.setVisibility(state.equals(RecordState.SUBMITING_FINISHED) ? View.VISIBLE : View.GONE);
        uploadLayout.setVisibility(state.equals(RecordState.SUBMITING) ? View.VISIBLE : View.GONE);

        switch (state) {
            case NO_START:
                recordGif.setVisibility(View.INVISIBLE);
                countdownText.setText("点击录音");
                recordButton.setText("");
                recordButton.setBackgroundResource(R.drawable.open_class_voice_btn_record_selector);
                break;
            case RECORDING:
                recordButton.setBackgroundResource(R.drawable.open_class_voice_btn_record_submit);
                countdownText.setText("点击停止录音");
                recordButton.setText((maxRecordTime / 1000) + "s");
                recordGif.setVisibility(View.VISIBLE);
                // The GIF from raw resources plays in recordGif while recording and is hidden
                // again in NO_START and RECOR_FINISHED.
                Glide.with(getContext())
                        .load(R.raw.record)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(recordGif);
                break;
            case RECOR_FINISHED:
                recordGif.setVisibility(View.INVISIBLE);
                break;
            case SUBMITING:
                // Only the ring is reset here; the percent text keeps its last value until the
                // first onProgress call.
                uploadProgress.setProgress(0);
                break;
            case SUBMITING_FINISHED:
                recordButton.setBackgroundResource(R.drawable.open_class_voice_btn_cycle);
                recordButton.setText("");
                countdownText.setText("上传成功");
                break;
            case SUBMITING_ERROR:
                break;
        }
    }

    /**
     * Acts only while RECORDING: it cancels the countdown, stops the recorder and resets state to
     * NO_START without calling updateState, because the view is about to be dismissed or released.
     */
    public void onRelease(){
        if (state.equals(RecordState.RECORDING)) {
            recorder.cancel();
            recordHelper.finishRecording();
            state = RecordState.NO_START;
        }
    }

    /**
     * Uploads the local file and handles the JSON reply. A zero code takes data.uri and submits it
     * with the question id, text, duration, userId and code, leaving state at SUBMITING until
     * markUploadFinished. Any other code, a parse failure or a transfer error shows a toast and
     * moves to SUBMITING_ERROR, which brings the submit layout back for a retry.
     */
    public void submitRecord(String path, final long recordDuration) {
        LiveSocketManager.INSTANCE.fetchResource(path,  new GetResourcesObserver() {
            @Override
            public void onResourcesCompleted(String key, CompletedResource completedResource) {
                Log.e("<ding>", "s1:" + key + "   completedResource:" + completedResource.getData());
                JSONObject obj = null;
                try {
                    obj = new JSONObject(completedResource.getData());
                    int code = obj.optInt("code");
                    if (code == 0) {
                        String uri = obj.optJSONObject("data").optString("uri");
                        LiveLogReporter.logEventWithId(TrackEvent.READING_QUES_SUBMIT, questionId);
                        LiveSocketManager.INSTANCE.submitReadSentence(sentenceBroadcast.question_id, sentenceBroadcast.text, recordDuration,
                                uri, userId, code, "");
                    } else {
                        showAlert("提交失败", obj.optString("msg"));
                        state = RecordState.SUBMITING_ERROR;
                        updateState();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // obj is still null when the reply itself failed to parse, so the toast
                    // message is then empty.
                    showAlert("提交失败", obj != null ? obj.optString("msg") : "");
                    state = RecordState.SUBMITING_ERROR;
                    updateState();
                }
            }

            @Override
            public void onResourcesError(String key, DownloadError statusMessage) {
                Log.e("<ding>", "s2:" + key + "   statusMessage:" + statusMessage.getMessage());
                showAlert("提交失败", statusMessage.getMessage());
                state = RecordState.SUBMITING_ERROR;
                updateState();
            }

            @Override
            public void onProgress(int percent, String key) {
                Log.e("onProgress", "i:" + percent + "   s3:" + key);
                // Clamps the reported percent into 0..100, so -5 shows "0%" and 130 shows "100%".
                if (percent < 0) {
                    percent = 0;
                }
                if (percent > 100) {
                    percent = 100;
                }
                uploadProgress.setProgress(percent);
                uploadProgress.setText(percent + "%");
            }
        });
    }


    /**
     * The dialog shows a single "好的" button with the second button hidden; tapping it requests the
     * AUDIO_IN_VOICE_READ permissions and closes the dialog.
     */
    private LiveCommonDialog createPermissionDialog() {
        LiveCommonDialog dialog = new LiveCommonDialog(activity, R.style.dialog,
                activity.getResources().getString(R.string.live_mic_permission_text), new LiveCommonDialog.DialogClickListener() {
            @Override
            public void onDialogButtonClick(Dialog dialog, boolean isSubmitButton) {
                ScenePermissionUtils.requestPermissions(activity, PermissionScene.AUDIO_IN_VOICE_READ);
                dialog.dismiss();
            }
        });
        dialog.setSubmitText("好的");
        dialog.setBottomCorner(true);
        dialog.setButtonVisibility(View.VISIBLE, View.GONE);
        return dialog;
    }

    /**
     * 显示提示
     */
    public void showAlert(String title, String msg) {
        // Skipped when there is no activity or it is finishing, so no toast is shown against a
        // closing screen.
        if (activity != null && !activity.isFinishing()) {
            ErrorToast.makeIconToast(activity,
                    R.drawable.live_voice_permission_denied, title + "\n" + msg, Toast.LENGTH_LONG, true).show();
        }
    }

    /**
     * 显示提示试题 view
     */
    public void onBroadcast(EventBus.Event broadcast) {
        // Only a ReadSentenceStartBroadcast binds the panel; any other payload leaves the record
        // and submit buttons without listeners.
        if (broadcast.data instanceof ResponseMessage.ReadSentenceStartBroadcast) {
            sentenceBroadcast = (ResponseMessage.ReadSentenceStartBroadcast) broadcast.data;
            questionId = sentenceBroadcast.question_id;
            LiveLogReporter.logEventWithId(TrackEvent.READING_QUES_SHOW, questionId);
            bindSentence(sentenceBroadcast.text, sentenceBroadcast.max_record_time);
            // Asks for microphone permission as soon as the question appears, so the user is
            // prompted before the first tap; the record button checks again with
            // MicPermissionHelper.
            if (activity != null && !activity.isFinishing() && !ScenePermissionUtils.checkPermissions(activity, PermissionScene.AUDIO_IN_VOICE_READ)) {
                createPermissionDialog().show();
            }
        }
    }



    /**
     * 显示 跟读句子
     *
     * @param sentence 音频文字内容
     * @param param    限制录音的最大时长
     */
    public void bindSentence(String sentence, final long param) {
        maxRecordTime = param;

        // Submit checks the network first; without it the state becomes SUBMITING_ERROR, which
        // keeps the submit layout visible so the user can retry.
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable()) {
                    state = RecordState.SUBMITING;
                    updateState();
                    submitRecord(recordPath, recordDuration);
                } else {
                    showAlert("提交失败", "请检查网络");
                    state = RecordState.SUBMITING_ERROR;
                    updateState();
                }
            }
        });

        recordHintText.setText(sentence);

        recordButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are dispatched by state; in RECOR_FINISHED and SUBMITING_FINISHED no branch
                // matches, and SUBMITING is ignored on purpose.
                if (state.equals(RecordState.NO_START)) {
                    // 未开始
                    boolean permission = MicPermissionHelper.hasMicPermission(activity);
                    if (!permission) {
                        createPermissionDialog().show();
                        return;
                    } else if (!VoiceRecorder.isExternalStorageMounted()) {
                        showAlert("录音失败", "录音需要sdcard支持");
                        return;
                    } else {
                        // When the countdown of param milliseconds runs out, the duration is end
                        // minus start; for example 1000 and 16000 give 15000. The state becomes
                        // RECOR_FINISHED before the length check, and the check's result is not
                        // used, so a too-short recording shows its toast while staying in
                        // RECOR_FINISHED with the submit layout visible.
                        recorder = new TextCountdown(recordButton, param, new TextCountdown.FinishCallback(){

                            @Override
                            public void onFinish() {
                                Log.e("onCountDownFinish", "onCountDownFinish");
                                recordEndTime = System.currentTimeMillis();
                                recordDuration = recordEndTime - recordStartTime;
                                state = RecordState.RECOR_FINISHED;
                                updateState();
                                checkRecordValid();
                            }
                        });
                        recorder.start();
                        state = RecordState.RECORDING;
                        updateState();
                        // The start time is taken just before capture begins, after the countdown
                        // and view updates, so the duration tracks the recorder rather than the UI
                        // work.
                        recordStartTime = System.currentTimeMillis();
                        recordHelper.startRecording(activity, LiveSdk.liveSettings.recordDir);
                    }
                } else if (state.equals(RecordState.RECORDING)) {
                    // A manual stop cancels the countdown and stamps the end time. recordDuration
                    // is updated only when the length check passes; a failed check returns to
                    // NO_START for another attempt.
                    recorder.cancel();
                    recordEndTime = System.currentTimeMillis();
                    Log.e("stopRecord", "RECORDING");
                    if (checkRecordValid()) {
                        recordDuration = recordEndTime - recordStartTime;
                        state = RecordState.RECOR_FINISHED;
                        Log.e("stopRecord", "RECOR_FINISHED");
                        updateState();
                    } else {
                        state = RecordState.NO_START;
                        updateState();
                    }
                } else if (state.equals(RecordState.SUBMITING_ERROR)) {
                    // 上传错误，重新录音
                    state = RecordState.NO_START;
                    updateState();
                } else if (state.equals(RecordState.SUBMITING)) {
                    // 上传中
                }
            }
        });
    }
}
