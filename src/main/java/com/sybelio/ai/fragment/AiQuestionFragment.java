/*
 * Base fragment for AI question screens, covering arguments, recording with voice-activity
 * auto-stop, sound playback and result submission. The static factories pack arguments into a
 * Bundle, and onCreate copies each present key back into fields. onViewCreated builds the
 * recording engine: its start callback arms voice-activity detection, its data listener posts
 * stopRecording when speech ends or time runs out, and its stop callback hands the score JSON to
 * parseScore. Player and recorder events reach empty hooks that subclasses override. The submit
 * helpers send JSON through RequestManager and check that the fragment is still attached before
 * touching the UI.
 */
package com.sybelio.ai.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.A17zuoye.voicetool.AudioTool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sybelio.ai.activity.NewQuestionsActivity;
import com.sybelio.ai.api.AiDataRequest;
import com.sybelio.ai.api.AiEvaluationResult;
import com.sybelio.ai.api.AiQuestionRequest;
import com.sybelio.ai.api.AiSimpleQuestionRequest;
import com.sybelio.ai.api.SidDataParams;
import com.sybelio.ai.api.StarEndResponse;
import com.sybelio.ai.bean.AiCollectOption;
import com.sybelio.ai.bean.AiNewResult;
import com.sybelio.ai.bean.AiResult;
import com.sybelio.ai.bean.AiScore;
import com.sybelio.ai.bean.NewQuestions;
import com.sybelio.ai.bean.Questions;
import com.sybelio.jzt.view.customview.LoadingDialog;
import com.sybelio.log.Logger;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.audio.AudioPlayListener;
import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.audio.PlayState;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.recordengine.AudioDataListener;
import com.sybelio.library.recordengine.RecordListener;
import com.sybelio.library.recordengine.RecorderFactory;
import com.sybelio.library.recordengine.SelfAiEngine;
import com.sybelio.library.recordengine.common.RecordStatus;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;

public class AiQuestionFragment extends AiBaseFragment implements AudioPlayListener {
    private static final String TAG = "AiQuestionFragment";

    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_NO = "no";

    public static final String AUTO = "auto";
    public static final String END = "end";

    /**
     * Bundled asset sounds, each played through playSound by the helper methods below.
     */
    public static final String SOUND_DI = "file:///android_asset/ai_di.mp3";
    public static final String SOUND_CLICK = "file:///android_asset/ai_click.mp3";
    public static final String SOUND_RIGHT = "file:///android_asset/ai_right.mp3";
    public static final String SOUND_WRONG = "file:///android_asset/ai_wrong.mp3";
    public static final String SOUND_FINISH_REWARD = "file:///android_asset/ai_finish_reward.mp3";

    /**
     * Uses the runtime class's simple name, so each subclass logs under its own name rather than
     * this base class's.
     */
    protected Logger log = new Logger(this.getClass().getSimpleName());

    /**
     * Keys shared by the factories and onCreate; each key a factory writes must match the one
     * onCreate reads.
     */
    public static final String KEY_QUESTIONS = "questions";
    public static final String KEY_ROLE_NAME = "roleName";
    public static final String KEY_FROM = "from";
    public static final String KEY_LESSON_ID = "lessonId";
    public static final String KEY_UNIT_ID = "unitId";
    public static final String KEY_BOOK_ID = "bookId";
    public static final String KEY_NEW_QUESTION = "new_question";
    public static final String KEY_AI_PRELOAD = "ai_preload";
    public static final String KEY_IS_FINISH = "is_finish";

    /**
     * Instantiates the given subclass reflectively, so it needs an accessible no-arg constructor.
     * On InstantiationException or IllegalAccessException the trace is printed and null is
     * returned. A null questions or from is simply left out, so the matching field stays null in
     * onCreate, while an empty from is still stored.
     */
    public static AiQuestionFragment newFragmentWithFrom(Class<? extends AiQuestionFragment> clazz, String from, Questions questions) {
        AiQuestionFragment fragment = null;
        try {
            fragment = clazz.newInstance();
            Bundle bundle = new Bundle();
            if (questions != null) {
                bundle.putSerializable(KEY_QUESTIONS, questions);
            }
            if (from != null) {
                bundle.putString(KEY_FROM, from);
            }
            fragment.setArguments(bundle);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Unlike from, roleName is dropped when empty as well as when null. onCreate here does not
     * copy it into a field, so it stays only in the arguments bundle.
     */
    public static AiQuestionFragment newFragmentWithRoleName(Class<? extends AiQuestionFragment> clazz, Questions questions, String roleName) {
        AiQuestionFragment fragment = null;
        try {
            fragment = clazz.newInstance();
            Bundle bundle = new Bundle();
            if (questions != null) {
                bundle.putSerializable(KEY_QUESTIONS, questions);
            }
            if (!TextUtils.isEmpty(roleName)) {
                bundle.putString(KEY_ROLE_NAME, roleName);
            }
            fragment.setArguments(bundle);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Each id that is null or empty is left out, so the matching field stays null after onCreate.
     */
    public static AiQuestionFragment newFragmentWithIds(Class<? extends AiQuestionFragment> clazz, String lessonId, String unitId, String bookId) {
        AiQuestionFragment fragment = null;
        try {
            fragment = clazz.newInstance();
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(lessonId)) {
                bundle.putString(KEY_LESSON_ID, lessonId);
            }
            if (!TextUtils.isEmpty(unitId)) {
                bundle.putString(KEY_UNIT_ID, unitId);
            }
            if (!TextUtils.isEmpty(bookId)) {
                bundle.putString(KEY_BOOK_ID, bookId);
            }
            fragment.setArguments(bundle);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Every key except isFinish is written only when present, so finished is set on every fragment
     * built here. The two beans go in with putSerializable, which requires them to be
     * Serializable.
     */
    public static AiQuestionFragment newFragmentWithAll(Class<? extends AiQuestionFragment> clazz,
                                                        String lessonId,
                                                        String unitId,
                                                        String bookId,
                                                        String from,
                                                        String roleName,
                                                        boolean isFinish,
                                                        NewQuestions.NewQuestionsBean newQuestionsBean,
                                                        NewQuestions.PreloadBean preload) {
        AiQuestionFragment fragment = null;
        try {
            fragment = clazz.newInstance();
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(lessonId)) {
                bundle.putString(KEY_LESSON_ID, lessonId);
            }
            if (!TextUtils.isEmpty(unitId)) {
                bundle.putString(KEY_UNIT_ID, unitId);
            }
            if (!TextUtils.isEmpty(bookId)) {
                bundle.putString(KEY_BOOK_ID, bookId);
            }
            if (!TextUtils.isEmpty(roleName)) {
                bundle.putString(KEY_ROLE_NAME, roleName);
            }
            if (from != null) {
                bundle.putString(KEY_FROM, from);
            }
            if (newQuestionsBean != null) {
                bundle.putSerializable(KEY_NEW_QUESTION, newQuestionsBean);
            }
            if (preload != null) {
                bundle.putSerializable(KEY_AI_PRELOAD, preload);
            }
            // Written unconditionally, so onCreate always finds KEY_IS_FINISH for fragments built
            // by this factory; the other factories leave finished false.
            bundle.putBoolean(KEY_IS_FINISH, isFinish);
            fragment.setArguments(bundle);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Deprecated
    protected Questions questions;
    protected String from;
    protected String lessonId;
    protected String unitId;
    protected String bookId;

    /**
     * Dereferenced by uploadFollowRecord and submitAnswer for its id. Those calls therefore need a
     * fragment built by newFragmentWithAll with a non-null bean.
     */
    NewQuestions.NewQuestionsBean newQuestion;
    NewQuestions.PreloadBean preload;//预加载

    /**
     * Created in initRecordEngine during onViewCreated; onPause, onDestroy, stopRecording and
     * pauseRecord all call it, so they rely on the view having been created.
     */
    protected SelfAiEngine engine;
    protected boolean finished;
    protected LoadingDialog loadingDialog;
    /**
     * True from the engine's start callback until its stop, error or cancel callback. Posted stop
     * tasks check it and do nothing once the engine has reported any of these.
     */
    protected boolean recording;
    /**
     * Filled by parseScore from the engine's JSON and read by getDurationText.
     */
    protected AiScore score;

    /**
     * Bound to the looper of the thread that constructs the fragment. Audio-data callbacks post
     * their stop requests through it, and onDestroy clears anything still queued.
     */
    protected Handler handler = new Handler();
    /**
     * Reset to -1 at each recording start, then holds the latest voice-activity result of 0 or -1.
     */
    protected int vadState = -1;
    protected long recordStartTime;
    /**
     * In milliseconds. onAudioData compares it with the time since recordStartTime, so a take
     * stops on the first chunk arriving 10 s or more after start.
     */
    protected long autoStopDelay = 10000;
    protected long elapsedTime = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only keys actually present are read; absent ones leave the field defaults (null, or
        // false for finished).
        if (getArguments() != null && getArguments().size() > 0) {
            Bundle bundle = getArguments();
            if (bundle.containsKey(KEY_QUESTIONS)) {
                questions = (Questions) bundle.getSerializable(KEY_QUESTIONS);
            }
            if (bundle.containsKey(KEY_FROM)) {
                from = bundle.getString(KEY_FROM);
            }
            if (bundle.containsKey(KEY_LESSON_ID)) {
                lessonId = bundle.getString(KEY_LESSON_ID);
            }
            if (bundle.containsKey(KEY_UNIT_ID)) {
                unitId = bundle.getString(KEY_UNIT_ID);
            }
            if (bundle.containsKey(KEY_BOOK_ID)) {
                bookId = bundle.getString(KEY_BOOK_ID);
            }
            if (bundle.containsKey(KEY_IS_FINISH)) {
                finished = bundle.getBoolean(KEY_IS_FINISH);
            }
            if (bundle.containsKey(KEY_NEW_QUESTION)) {
                newQuestion = (NewQuestions.NewQuestionsBean) bundle.getSerializable(KEY_NEW_QUESTION);
            }
            if (bundle.containsKey(KEY_AI_PRELOAD)) {
                preload = (NewQuestions.PreloadBean) bundle.getSerializable(KEY_AI_PRELOAD);
            }
        }
        // Registration is paired with removeListener in onDestroy, so this fragment gets player
        // events for its whole created lifetime.
        AudioPlayer.getInstance().addListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The engine is built here and not in onCreate; it receives getActivity(), which is
        // attached by this point.
        initRecordEngine();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback and cancels any take, so nothing keeps playing or recording while the
        // screen is not in the foreground.
        AudioPlayer.getInstance().stop();
        engine.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().removeListener(this);
        engine.release();
        // Drops any posted stopRecording tasks so none run against the engine after it has been
        // released.
        handler.removeCallbacksAndMessages(null);
    }

    //audio play listener start
    @Override
    public void onPlayStateChanged(String id, PlayState status) {
        // Playback errors fall through to onAudioComplete after the toast and log. A flow that
        // waits for a sound to end therefore still moves on when the file fails.
        switch (status) {
            case Complete:
                onAudioComplete(id);
                break;
            case Stop:
                onAudioStop(id);
                break;
            case PlayError:
            case PlayErrorNoFile:
                ToastUtils.makeToast("音频播放错误").show();
                log.error("音频：" + id + "播放错误");
                onAudioComplete(id);
                break;
            default:
                break;
        }
    }

    public void onPlayDuration(String id, int time) {

    }

    @Override
    public void onPlayProgress(String id, int max, int progress) {

    }

    protected void onAudioComplete(String id) {
        log.debug("complete:" + id);
    }

    protected void onAudioStop(String id) {
        log.debug("stop:" + id);
    }
    //audio play listener end


    protected void playDiSound() {
        playSound(SOUND_DI);
    }

    protected void playRightSound() {
        playSound(SOUND_RIGHT);
    }

    protected void playWrongSound() {
        playSound(SOUND_WRONG);
    }

    protected void playFinishRewardSound() {
        playSound(SOUND_FINISH_REWARD);
    }

    /**
     * The dialog is created on the first call and reused afterwards, so repeated show and hide
     * calls share one instance.
     */
    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), R.style.base_loading_dialog, null, false, null);
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    protected boolean playSound(String url) {
        // Returns whatever the shared player reports for this url.
        return AudioPlayer.getInstance().play(url);
    }

    protected void stopSound() {
        AudioPlayer.getInstance().stop();
    }

    public void onPlayRecordStop() {
    }

    protected void initRecordEngine() {
        // Asks the factory for the "Self_AI" recorder and casts it to SelfAiEngine. The listener's
        // callbacks keep recording, vadState and recordStartTime consistent with the engine's
        // state.
        engine = (SelfAiEngine) RecorderFactory.createRecorder(getActivity(), this, "Self_AI", new RecordListener() {
            // 录音开始
            @Override
            public void notifyResult(String audioId) {
                log.debug("mEngine->onCallBackRecordStart:");
                // Start of a take: marks recording, resets the VAD result, stamps the start time
                // for the auto-stop check and initialises the detector that onAudioData feeds.
                recording = true;
                vadState = -1;
                recordStartTime = System.currentTimeMillis();
                AudioTool.vad_init(3, 0, 0);
            }

            @Override
            public void notifyErrorCode(int currentTime) {
            }

            @Override
            public void notifyPartial(String localPath) {
                log.debug("mEngine->onCallBackPalyRecordStop:" + localPath);
                // Forwards to the onPlayRecordStop hook for subclasses.
                onPlayRecordStop();
            }

            // 录音停止
            @Override
            public void notifyStop(String localPath, String voiceURI, String json, RecordStatus recordStatus) {
                // The audio id is read from the engine before any other work so parseScore
                // receives the id of the take that just stopped.
                String audioId = engine.getAudioId();
                log.debug("mEngine->onCallBackRecordStop:" + json);
                recording = false;
                // Releases the detector set up in notifyResult, since this take is over.
                AudioTool.vad_exit();
                // Skips scoring once the fragment is detached, so subclass overrides of parseScore
                // do not touch a detached UI.
                if (!isDetached()) {
                    parseScore(audioId, localPath, json);
                }
            }

            // 录音发生错误
            @Override
            public void notifyError(String localPath, RecordStatus recordStatus, int code) {
                log.debug("mEngine->onCallBackRecordError:");
                recording = false;
                hideLoading();
                AudioTool.vad_exit();

                // With a non-empty localPath the toast shows that path and the code; otherwise it
                // shows a generic recording-error text with the code. The code is also logged as a
                // statistics event.
                if (!TextUtils.isEmpty(localPath)) {
                    ToastUtils.makeToast(localPath + ":" + code).show();
                } else {
                    ToastUtils.makeToast("录音错误：" + code).show();
                }
                onRecordError();
                StatisticsLogger.onEvent("m_yHlg90Q3", "audio_record_err", new String[]{code + ""});
            }

            // 录音取消
            @Override
            public void onComplete() {
                log.debug("mEngine->onCallBackRecordCancel:");
                // vad_init only runs in the start callback, so exit is called only when a take was
                // actually running.
                if (recording) {
                    AudioTool.vad_exit();
                }
                recording = false;
                hideLoading();
                onRecordCancel();
            }
        });

        engine.setDataListener(new AudioDataListener() {
            // 录音开始
            @Override
            public void onRecordStart() {
                log.debug("mEngine->onRecordStart:");
            }

            // 录音音频数据；超时或检测到语音结束时自动停止录音
            @Override
            public void onAudioData(byte[] data, int startOffset, int endOffset) {
                if ((System.currentTimeMillis() - recordStartTime) >= autoStopDelay) {
                    // stopRecording shows a dialog, so it is posted to the handler rather than run
                    // inside this data callback. The recording check in the task skips it if the
                    // take already ended.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (recording) {
                                stopRecording();
                            }
                        }
                    });
                } else {
                    int state = AudioTool.vad_cal(data, endOffset);
                    log.debug("auto stop:"+state);
                    if ((state == 0) || (state == -1)) {
                        vadState = state;
                        onRecordData(data, startOffset, endOffset);
                    } else if(state==1||state == 2){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (recording) {
                                    stopRecording();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onProcessedAudioData(byte[] data, int startOffset, int endOffset) {

            }
        });
    }

    public void onRecordData(byte[] data, int startOffset, int endOffset) {

    }

    protected void onRecordError() {

    }

    protected void onRecordCancel() {

    }

    /**
     * Gson maps the engine's JSON onto AiScore; a null json yields a null score, and malformed
     * JSON makes Gson throw. Subclasses override this to act on the result.
     */
    protected void parseScore(String audioId, String localPath, String json) {
        Gson gson = new Gson();
        Type type = new TypeToken<AiScore>() {
        }.getType();
        score = gson.fromJson(json, type);
    }

    protected void uploadFollowRecord(String answer) {
        // Fire-and-forget: success and failure are only logged. newQuestion must be set, since its
        // id and schema name go into the request.
        RequestManager.request(new AiQuestionRequest(answer, unitId, lessonId, newQuestion.getId(), bookId, newQuestion.getSchemaName()), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                log.debug("follow upload success");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                log.debug(errorMsg + ":" + errorCode);
            }
        });
    }

    protected void uploadCollectOption(AiCollectOption option) {
        // Serializes the option to JSON and sends it as the answer text of a follow record.
        String answerJson = JsonUtils.getGson().toJson(option);
        uploadFollowRecord(answerJson);
    }

    public void stopRecording() {
        // The dialog stays up until a callback hides it; the error and cancel callbacks here do
        // so.
        showLoading();
        engine.stop();
    }

    public void pauseRecord() {
        engine.cancel();
    }

    /**
     * Duration of the first scored line, formatted with two decimals and an "S" suffix. For
     * example, begin 1.25 and end 3.5 give 2.25 and "2.25S". A null score, an empty line list or
     * any other exception yields "".
     */
    protected String getDurationText() {
        String result = "";
        try {
            double duration = score.getLines().get(0).getEnd() - score.getLines().get(0).getBegin();
            DecimalFormat df = new DecimalFormat("######0.00");
            result = df.format(duration) + "S";
        } catch (Exception e) {

        }
        return result;
    }

    protected void submitResult(AiResult result) {
        showLoading();
        String userId = UserInfoManager.getInstance().getUserId();

        // Sends the serialized result with the current user id. On success the response is cast to
        // StarEndResponse and the dialog hidden.
        RequestManager.request(
                new SidDataParams(userId, JsonUtils.getGson().toJson(result)),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(final BaseResponse baseResponse) {
                        // The attachment check comes first, so nothing touches the UI once the
                        // fragment is leaving or gone.
                        if (isRemoving() || isDetached() || !isAdded()) {
                            return;
                        }

                        if (baseResponse == null) {
                            hideLoading();
                            return;
                        }

                        hideLoading();
                        StarEndResponse response = (StarEndResponse) baseResponse;
                        response.getStar();
                        response.getEnd();
                    }

                    @Override
                    public void onFailure(final int errorCode, final String errorMessage) {
                        if (isRemoving() || isDetached() || !isAdded()) {
                            return;
                        }

                        // An empty server message is replaced by the generic parse-error string
                        // before the toast.
                        ToastUtils.makeToast(StringUtils.isEmpty(errorMessage) ? getString(R.string.error_data_parse) : errorMessage).show();

                        hideLoading();
                    }
                }
        );
    }

    /**
     * The dialog is hidden before the attachment check, so it closes even if the fragment is
     * leaving. The caller's callback runs only while attached, on success only for a non-null
     * response. On failure it gets the same message that was toasted.
     */
    protected void submitNewResultWithCallback(final AiNewResult o, final ResponseCallback callback) {
        showLoading();
        String userId = UserInfoManager.getInstance().getUserId();

        RequestManager.request(
                new AiDataRequest(userId, JsonUtils.getGson().toJson(o)),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(final BaseResponse baseResponse) {
                        Log.d(TAG, "onApiCompleted: processNewResult");
                        hideLoading();

                        if (isRemoving() || isDetached() || !isAdded()) {
                            return;
                        }

                        if (baseResponse == null) {
                            return;
                        }

                        if (callback != null) {
                            callback.onSuccess(baseResponse);
                        }
                    }

                    @Override
                    public void onFailure(final int errorCode, final String errorMessage) {

                        Log.d(TAG, "onApiError: processNewResult " + errorCode + errorMessage);

                        hideLoading();
                        if (isRemoving() || isDetached() || !isAdded()) {
                            return;
                        }

                        String errorMsg = StringUtils.isEmpty(errorMessage) ? getString(R.string.error_data_parse) : errorMessage;

                        ToastUtils.makeToast(errorMsg).show();
                        if (callback != null) {
                            callback.onFailure(errorCode, errorMsg);
                        }
                    }
                }
        );
    }

    /**
     * Like submitNewResultWithCallback, but success moves the host activity to the next question.
     * Failure only toasts.
     */
    protected void submitNewResult(final AiNewResult aiNewResult) {
        showLoading();
        String userId = UserInfoManager.getInstance().getUserId();

        RequestManager.request(
                new AiDataRequest(userId, JsonUtils.getGson().toJson(aiNewResult)),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(final BaseResponse baseResponse) {
                        Log.d(TAG, "onApiCompleted: processNewResult");
                        hideLoading();

                        if (isRemoving() || isDetached() || !isAdded()) {
                            return;
                        }

                        if (baseResponse == null) {
                            return;
                        }

                        // Casts the response to AiEvaluationResult before advancing, so success
                        // expects that response type.
                        AiEvaluationResult result = (AiEvaluationResult) baseResponse;
                        goToNextQuestion();
                    }

                    @Override
                    public void onFailure(final int errorCode, final String errorMessage) {

                        Log.d(TAG, "onApiError: processNewResult " + errorCode + errorMessage);

                        hideLoading();
                        if (isRemoving() || isDetached() || !isAdded()) {
                            return;
                        }

                        ToastUtils.makeToast(StringUtils.isEmpty(errorMessage) ? getString(R.string.error_data_parse) : errorMessage).show();
                    }
                }
        );
    }

    protected void submitAnswer(final String answers, final ResponseCallback callback) {
        // Shows no loading dialog. Like the other helpers, it forwards to the caller only while
        // attached and, on success, only for a non-null response. It needs newQuestion for its id.
        RequestManager.request(
                new AiSimpleQuestionRequest(answers, unitId, lessonId, newQuestion.getId(), bookId),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(final BaseResponse baseResponse) {
                        Log.d(TAG, "onApiCompleted: processNewResult");

                        if (isRemoving() || isDetached() || !isAdded()) {
                            return;
                        }

                        if (baseResponse == null) {
                            return;
                        }

                        if (callback != null) {
                            callback.onSuccess(baseResponse);
                        }
                    }

                    @Override
                    public void onFailure(final int errorCode, final String errorMessage) {

                        Log.d(TAG, "onApiError: processNewResult " + errorCode + errorMessage);

                        if (isRemoving() || isDetached() || !isAdded()) {
                            return;
                        }

                        String errorMsg = StringUtils.isEmpty(errorMessage) ? getString(R.string.error_data_parse) : errorMessage;

                        ToastUtils.makeToast(errorMsg).show();

                        if (callback != null) {
                            callback.onFailure(errorCode, errorMsg);
                        }
                    }
                }
        );
    }

    /**
     * These casts throw ClassCastException if the host activity is not a NewQuestionsActivity.
     */
    protected void goToNextQuestion() {
        ((NewQuestionsActivity) getActivity()).advanceQuestion();
    }

    protected boolean isFirstQuestion() {
        return ((NewQuestionsActivity) getActivity()).isFirstQuestion();
    }

    protected boolean isLastQuestion() {
        return ((NewQuestionsActivity) getActivity()).isLastQuestion();
    }
}
