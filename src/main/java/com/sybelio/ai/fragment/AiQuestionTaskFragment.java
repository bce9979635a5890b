/*
 * Runs one task dialogue between the child and a role character, driven by tasks fetched from the
 * server. `loadTasks` sends a request and receives a list of `AiTask`. When the first task carries
 * a level, the list is the verdict on the previous spoken answer, so it is scored and logged
 * first. `advanceTask` then walks the list through `taskIterator`, playing each task's teacher
 * audio; `onAudioComplete` calls it again when that audio ends. At the end of the list it either
 * re-enables recording or, for a terminal status, submits the totals. A finished recording comes
 * back through `parseScore`, which stores per-turn scores in `countScore` and feeds the engine
 * result into `loadTasks` again.
 */
package com.sybelio.ai.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sybelio.ai.activity.NewQuestionsActivity;
import com.sybelio.ai.api.AiEvaluationResult;
import com.sybelio.ai.api.AiNamedAnswerRequest;
import com.sybelio.ai.api.AiTaskListResult;
import com.sybelio.ai.bean.AiClickCount;
import com.sybelio.ai.bean.AiTask;
import com.sybelio.ai.bean.CountScore;
import com.sybelio.ai.bean.resulttype.AiTaskConversationResult;
import com.sybelio.ai.router.AiConstants;
import com.sybelio.ai.view.AiDialogFinishView;
import com.sybelio.ai.view.AiDialogTipView;
import com.sybelio.ai.view.AiHelpNewView;
import com.sybelio.ai.view.StrongTipDialog;
import com.sybelio.ai.view.TryAgainDialog;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.transform.CircleCropTransform;
import com.sybelio.library.recordengine.RecordConfig;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 任务对话Fragment
 */
public class AiQuestionTaskFragment extends AiQuestionFragment {

    // 背景图
    private ImageView taskBg;
    // 帮助按钮
    private ImageView taskHelpBtn;
    // 帮助卡片
    private AiHelpNewView helpView;
    // 老师说话布局
    private FrameLayout voiceParent;
    /**
     * Teacher bubble: tapping the outer layout replays the current task's audio, and the line,
     * text and translation rows are shown or hidden together by `setTeacherVoiceVisibility`.
     */
    private RelativeLayout teacherVoiceLayout;
    private LinearLayout teacherVoiceContainer;
    private ImageView teacherHead;
    private View teacherLine;
    private TextView teacherText;
    private TextView translationText;
    private ImageView translationButton;
    private CustomAnimationList teacherVoiceAnim;
    // 我说话布局
    private RelativeLayout meVoiceLayout;
    private ImageView meHead;
    private CustomAnimationList meVoiceAnim;
    private TextView meStatusText;
    // 反馈语
    private TextView feedbackText;
    // 任务分数
    private RelativeLayout scoreLayout;
    private TextView scoreText;
    private ImageView sunImage;
    // 录音按钮
    private ImageView recordBtn;
    private ImageView recordBg;
    private Animation recordAnim;

    private AiDialogTipView tipView;
    private StrongTipDialog popDialog;
    private RelativeLayout bottomButtons;
    private RelativeLayout bottomStatus;
    private AiDialogFinishView finishView;
    private TextView finishStatusText;
    private TryAgainDialog warningDialog;

    /**
     * Task now on screen; null until the first `advanceTask`, and click handlers check for null
     * before they use it.
     */
    private AiTask currentTask;
    /**
     * Cursor over the latest task list; replaced on each successful `loadTasks` response, so
     * earlier tasks are never revisited.
     */
    private ListIterator<AiTask> taskIterator;
    /**
     * Role being talked to, read from the fragment arguments; it is sent with each request and
     * with the submitted result.
     */
    private String roleName;

    /**
     * One `CountScore.Item` per spoken turn; every method here edits only the last item, so that
     * item is the turn in progress.
     */
    private CountScore countScore = new CountScore();
    /**
     * URI of each scored recording in answer order; `submitResult` copies it into the submitted
     * result.
     */
    private List<String> userAudios = new ArrayList<>();
    /**
     * Help, translation and replay taps for the current turn; logged with the turn's verdict and
     * then reset.
     */
    private AiClickCount clickCount = new AiClickCount();


    /**
     * `getArguments()` must be non-null here because `roleName` is read without a check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roleName = getArguments().getString("roleName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ai_task_dialogue, container, false);
    }

    /**
     * Views are bound before `loadTasks`, because the response handler touches them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The first request passes `lessonId` in the slot that later carries the recording result,
        // so the server returns the opening tasks rather than a verdict.
        loadTasks(lessonId);
        StatisticsLogger.logEvent("m_yHlg90Q3", "task_NPCpage_click",
                new String[]{lessonId, roleName, newQuestion.getId()});
    }

    /**
     * Stops the teacher animation and puts the record button in its idle state. `engine` itself is
     * left alone here.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTeacherVoice();
        setRecordButtonState(false);
    }

    /**
     * Binds every view and installs the click handlers. The help button starts unclickable until
     * `setRecordButtonState` enables it.
     */
    private void initViews(View view) {
        taskBg = (ImageView) view.findViewById(R.id.ai_task_bg);
        taskHelpBtn = (ImageView) view.findViewById(R.id.ai_task_help);
        helpView = (AiHelpNewView) view.findViewById(R.id.ai_help_dialog);
        helpView.applyWhiteTheme();
        voiceParent = (FrameLayout) view.findViewById(R.id.ai_voice_parent);
        teacherVoiceLayout = (RelativeLayout) view.findViewById(R.id.ai_teacher_voice_rl);
        teacherVoiceContainer = (LinearLayout) view.findViewById(R.id.ai_teacher_voice_ll);
        teacherHead = (ImageView) view.findViewById(R.id.ai_teacher_head);
        teacherLine = view.findViewById(R.id.ai_teacher_line);
        teacherText = (TextView) view.findViewById(R.id.ai_teacher_text);
        translationText = (TextView) view.findViewById(R.id.ai_translation);
        translationButton = (ImageView) view.findViewById(R.id.ai_translation_btn);
        teacherVoiceAnim = (CustomAnimationList) view.findViewById(R.id.ai_teacher_voice);
        meVoiceLayout = (RelativeLayout) view.findViewById(R.id.ai_me_voice_rl);
        meHead = (ImageView) view.findViewById(R.id.ai_me_head);
        meVoiceAnim = (CustomAnimationList) view.findViewById(R.id.ai_me_voice);
        meStatusText = (TextView) view.findViewById(R.id.ai_me_status);
        feedbackText = (TextView) view.findViewById(R.id.ai_feadback);
        scoreText = (TextView) view.findViewById(R.id.ai_score);
        scoreLayout = (RelativeLayout) view.findViewById(R.id.ai_score_rl);
        sunImage = (ImageView) view.findViewById(R.id.ai_sun_img);

        teacherVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTask != null) {
                    // Only counts and animates when `playSound` reports that playback started; the
                    // animation is stopped later in `onAudioComplete`.
                    if (playSound(currentTask.getContent().getAudio())) {
                        clickCount.teacherVoiceClickCount++;

                        playTeacherVoice();
                        StatisticsLogger.logEvent("m_yHlg90Q3", "task_NPCpage_audio_activate",
                                new String[]{lessonId, newQuestion.getId(), "click", currentTask.getContent().getTranslation()});
                    }
                }
            }
        });
        // Revealing the translation costs 2 points on the current turn and hides the button itself
        // via `setTeacherVoiceVisibility`.
        translationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTeacherVoiceVisibility(View.VISIBLE);
                countScore.items.get(countScore.items.size()-1).deduction += 2;

                clickCount.transClickCount++;
                StatisticsLogger.logEvent("m_yHlg90Q3", "task_NPCpage_translatebutton_click",
                        new String[]{lessonId, currentTask.getContent().getTranslation(), newQuestion.getId()});
            }
        });

        bottomButtons = (RelativeLayout) view.findViewById(R.id.ai_bottom_btns);
        bottomStatus = (RelativeLayout) view.findViewById(R.id.ai_bottom_status);
        finishView = (AiDialogFinishView) view.findViewById(R.id.ai_finish_suc);
        finishStatusText = (TextView) view.findViewById(R.id.ai_task_finish_status);
        tipView = (AiDialogTipView) view.findViewById(R.id.ai_task_tip);

        // When the help card closes, the help button comes back so the card can be reopened.
        helpView.setOnCloseListener(new AiHelpNewView.OnCloseListener() {
            @Override
            public void onClose() {
                taskHelpBtn.setVisibility(View.VISIBLE);
                taskHelpBtn.setImageResource(R.drawable.ai_task_help_clickable);
            }
        });

        // If help audio starts while the child is recording, the recording is cancelled and the
        // "me" bubble is reset to its idle speaker icon.
        helpView.setOnPlayListener(new AiHelpNewView.OnPlayListener() {
            @Override
            public void onPlay() {
                if (recording) {
                    setRecordButtonState(false);
                    engine.cancel();
                    meStatusText.setVisibility(View.GONE);
                    meVoiceAnim.stop();
                    meVoiceAnim.setImageResource(R.drawable.ai_laba_dark_gray3);
                }
            }
        });
        // The button toggles the card. Opening it cancels any recording, resets the task view and
        // stops the teacher animation first, so only the help content remains active; the opened
        // card counts as a help click and, through `showHelpCard`, a 2-point deduction.
        taskHelpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helpView.getVisibility() == View.VISIBLE) {
                    hideHelpCard();
                } else if (currentTask != null && currentTask.getHelp() != null) {
                    setRecordButtonState(false);
                    engine.cancel();
                    resetTaskView();
                    stopTeacherVoice();
                    showHelpCard(false);

                    // 统计帮助点击次数
                    clickCount.helpClickCount++;
                }
            }
        });
        taskHelpBtn.setClickable(false);
        recordBtn = (ImageView) view.findViewById(R.id.ai_task_record);
        recordBg = (ImageView) view.findViewById(R.id.ai_task_record_bg);
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the previous accepted tap are ignored, so a double tap
                // cannot start and then immediately stop a recording.
                if (System.currentTimeMillis() - elapsedTime > 500) {
                    elapsedTime = System.currentTimeMillis();
                    // A second tap while recording ends it: the loading state and "submitting"
                    // status show until the engine's result reaches `parseScore`.
                    if (recording) {
                        showLoading();
                        showRecordingStatus(getString(R.string.ai_submiting));
                        engine.stop();
                    } else {
                        StatisticsLogger.logEvent("m_yHlg90Q3", "task_NPCpage_recordingbutton_click",
                                new String[]{lessonId, newQuestion.getId()});
                        startRecording();
                    }
                }
            }
        });

        // Only inside `NewQuestionsActivity` is the back button hooked, and the hook just logs the
        // tap.
        final Activity parent = getActivity();
        if (parent instanceof NewQuestionsActivity) {
            ((NewQuestionsActivity)parent).setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsLogger.logEvent("m_yHlg90Q3", "task_returnbutton_click",
                            new String[]{lessonId, newQuestion.getId()});
                }
            });
        }

        // The pulse animation is started on `recordBg` by `setRecordButtonState(true)`, which
        // checks for null in case it is unset.
        recordAnim = AnimationUtils.loadAnimation(getContext(), com.sybelio.jzt.R.anim.ai_record_pulse);
    }

    /**
     * The translation button is the inverse of the text rows: visible while the text is hidden,
     * gone once it is revealed.
     */
    private void setTeacherVoiceVisibility(int visibility) {
        teacherLine.setVisibility(visibility);
        teacherText.setVisibility(visibility);
        translationText.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            translationButton.setVisibility(View.GONE);
        } else {
            translationButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * `autoActivation` only changes the logged source, auto versus click. Each call also adds 2 to
     * the current turn's deduction, so opening the card twice costs 4.
     */
    private void showHelpCard(boolean autoActivation) {
        dismissPopTip();
        // The knowledge explanation audio is optional; null is passed when the task has no
        // knowledge block.
        String gif = currentTask.getKnowledge() == null ? null : currentTask.getKnowledge().getExplain_audio();
        helpView.setHelpContent(currentTask.getHelp().getHelp_title(),
                currentTask.getHelp().getHelp_en(),
                currentTask.getHelp().getHelp_cn(), gif,
                currentTask.getHelp().getHelp_audio(), 1, lessonId,
                currentTask.getPath(), newQuestion.getId());
        helpView.showHelp();
        taskHelpBtn.setVisibility(View.GONE);

        if (autoActivation) {
            StatisticsLogger.logEvent("m_yHlg90Q3", "task_NPCpage_helpcard_activate",
                    new String[]{lessonId, newQuestion.getId(), "auto_activation"});
        } else {
            StatisticsLogger.logEvent("m_yHlg90Q3", "task_NPCpage_helpcard_activate",
                    new String[]{lessonId, newQuestion.getId(), "click"});
        }

        // 显示帮助扣分
        countScore.items.get(countScore.items.size()-1).deduction += 2;
    }

    /** While the child records, the help button stays in reach when the task has help. */
    private void showHelpCardPlaceholder() {
        if (currentTask.getHelp() != null) {
            taskHelpBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the card and makes sure the help button is visible again.
     */
    private void hideHelpCard() {
        helpView.hideHelp();
        if (taskHelpBtn.getVisibility() != View.VISIBLE) {
            taskHelpBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * `result` is either the lesson id, on the first call, or the speech engine's result for the
     * last recording; the response decides whether a verdict is shown before the next tasks.
     */
    private void loadTasks(String result) {
        // 重置tip状态
        tipView.setVisibility(View.GONE);

        // The task tip is hidden before each request and only reshown by `showTipIfNeeded` after
        // the last task of a list.
        AiNamedAnswerRequest conversationRequest = new AiNamedAnswerRequest(result, roleName,
                lessonId, newQuestion.getId(), unitId, bookId);
        RequestManager.send(conversationRequest, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A response arriving after the fragment has left its activity is dropped before
                // any view is touched.
                if (isRemoving() || isDetached() || !isAdded() || response == null) {
                    return;
                }
                hideLoading();
                AiTaskListResult taskResult = (AiTaskListResult)response;
                List<AiTask> tasks = taskResult.getTaskList();
                if (tasks == null || tasks.size() == 0) {
                    return;
                }

                meStatusText.setVisibility(View.GONE);
                meVoiceAnim.stop();
                meVoiceAnim.setImageResource(R.drawable.ai_laba_dark_gray3);

                // From here the new list replaces the previous iteration; any tasks left in the
                // old iterator are discarded.
                taskIterator = tasks.listIterator();

                // A non-empty level on the first task marks this response as the verdict on the
                // child's answer. The level goes into the current item's `listen` field.
                String scoreLevel = tasks.get(0).getContent().getLevel();
                if (!TextUtils.isEmpty(scoreLevel)) {
                    countScore.items.get(countScore.items.size()-1).listen = scoreLevel;

                    String feadback = tasks.get(0).getContent().getFeedback();
                    if (!TextUtils.isEmpty(feadback)) {
                        feedbackText.setVisibility(View.VISIBLE);
                        feedbackText.setText(feadback);
                    }
                    // Displayed score weights the level score 70% and the engine score 30%, rounds
                    // up, then subtracts this turn's deductions. For example, level score 90 and
                    // engine score 75 give ceil(63 + 22.5) = 86, and one translation reveal (−2)
                    // shows 84. Nothing is shown when the result is 0 or less.
                    int tip = CountScore.getLevelScore(scoreLevel);
                    if (tip > 0) {
                        int realScore = (int)Math.ceil(tip * 0.7 + score.getScore() * 0.3) - countScore.items.get(countScore.items.size()-1).deduction;
                        if (realScore > 0) {
                            scoreLayout.setVisibility(View.VISIBLE);
                            scoreText.setText(realScore + "分");
                            Animation sunRotateAction = AnimationUtils.loadAnimation(getContext(), R.anim.ai_sun_rotate_anim);
                            sunImage.startAnimation(sunRotateAction);
                        }

                        hideHelpCard();
                    }

                    Map<String, String> recordResultMap = new HashMap<>();
                    recordResultMap.put("level", scoreLevel);
                    recordResultMap.put("score", score.getScore() + "");
                    recordResultMap.put("error_code", score.getError_Code() + "");
                    recordResultMap.put("recording_url", score.getVoiceURI());
                    recordResultMap.put("help", clickCount.helpClickCount + "");
                    recordResultMap.put("translate", clickCount.transClickCount + "");
                    recordResultMap.put("relisten", clickCount.teacherVoiceClickCount + "");
                    if (score.getLines() != null && score.getLines().size() > 0) {
                        recordResultMap.put("sample", score.getLines().get(0).getSample());
                        recordResultMap.put("user_text", score.getLines().get(0).getUsertext());
                    }
                    // Reads `getLines().get(0)` without the size check used just above, so a
                    // verdict expects at least one scored line.
                    StatisticsLogger.logEvent("m_yHlg90Q3",
                            "task_NPCpage_recordingbutton_activate",
                            lessonId, newQuestion.getId(), "click", score.getLines().get(0).getEnd() + "",
                            new JSONObject(recordResultMap));

                    clickCount.reset();
                }

                // Opens the item for the next turn, so later deductions and `recordScore` land on
                // a fresh entry.
                countScore.items.add(new CountScore.Item());

                // A 2-second pause leaves a shown score or feedback readable before the next task
                // replaces the view.
                long delay = 0L;
                if (scoreLayout.getVisibility() == View.VISIBLE || feedbackText.getVisibility() == View.VISIBLE) {
                    delay = 2000;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        advanceTask();
                    }
                }, delay);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (isRemoving() || isDetached() || !isAdded()) {
                    return;
                }
                hideLoading();
                if (StringUtils.isEmpty(message)) {
                    message = getString(R.string.error_data_parse);
                }
                ToastUtils.makeCustomToast(message).show();

                // A failed request before any task has loaded only shows the toast. Once a task is
                // active, the view is reset and recording is re-enabled so the child can answer
                // again.
                if (currentTask != null) {
                    resetTaskView();
                    setRecordButtonState(false);

                    StatisticsLogger.logEvent("m_yHlg90Q3", "task_data_err", new String[]{message + ":" + errorCode});
                }
            }
        });
    }

    /**
     * 获取下一个任务显示：
     * 1. 有任务，则显示任务；
     * 2. 无任务，则按任务状态提交结果，或恢复录音按钮；
     */
    private void advanceTask() {
        // Each shown task disables recording until its audio ends; recording is enabled again only
        // at the end of the list or by an auto help card.
        if (taskIterator.hasNext()) {
            currentTask = taskIterator.next();
            Glide.with(getActivity()).load(currentTask.getBackground_image()).into(taskBg);

            disableRecordInput();
            resetTaskView();

            // 显示taskTip
            if (!TextUtils.isEmpty(currentTask.getContent().getTip())) {
                tipView.setTip(currentTask.getContent().getTip(), null);
            }

            // When no audio starts, an auto-style help card stops the walk and waits for the
            // child. Otherwise the task is passed over at once by recursing, so a run of silent
            // tasks is consumed in one call.
            if (!playSound(currentTask.getContent().getAudio())) {
                if (currentTask.getHelp() != null && "auto".equals(currentTask.getHelp().getHelp_style())) {
                    showHelpCard(true);
                    setRecordButtonState(false);
                } else {
                    showTipIfNeeded();
                    advanceTask();
                }
            } else {
                // With audio playing, the walk resumes from `onAudioComplete` when this audio
                // finishes.
                hideHelpCard();
                playTeacherVoice();
                StatisticsLogger.logEvent("m_yHlg90Q3", "task_NPCpage_audio_activate",
                        new String[]{lessonId, newQuestion.getId(), "auto_activation", currentTask.getContent().getTranslation()});
            }
        } else if ("success".equals(currentTask.getStatus()) || "end".equals(currentTask.getStatus()) ||
                "no".equals(currentTask.getStatus())) {
            // The terminal statuses success, end and no finish the dialogue: the empty item added
            // for a next turn is dropped before the totals are computed and submitted.
            countScore.items.remove(countScore.items.size()-1);

            bottomButtons.setVisibility(View.INVISIBLE);
            voiceParent.setVisibility(View.GONE);

            hideHelpCard();
            tipView.setVisibility(View.GONE);

            submitResult();
        } else {
            // Any other status at the end of the list means the child must answer, so recording is
            // re-enabled.
            setRecordButtonState(false);
        }
    }

    /**
     * A task's pop tip takes priority over its warning; each opens a modal whose button re-enables
     * recording. With neither, any open dialog is hidden.
     */
    private void showPopTip() {
        if (!TextUtils.isEmpty(currentTask.getContent().getPop_tip())) {
            popDialog = new StrongTipDialog(getActivity(), "通关秘籍", currentTask.getContent().getPop_tip(),
                    currentTask.getContent().getPop_tip_audio(), "GO", R.drawable.ai_mascot_book, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popDialog.hide();
                    setRecordButtonState(false);
                    StatisticsLogger.logEvent("m_yHlg90Q3", "task_NPCpage_tip_gobutton_click",
                            new String[]{lessonId, currentTask.getContent().getPop_tip(), "pop"});
                }
            });
            popDialog.show();

            StatisticsLogger.logEvent("m_yHlg90Q3", "task_NPCpage_tip_load",
                    new String[]{lessonId, currentTask.getContent().getPop_tip(), "pop"});
        } else if (!TextUtils.isEmpty(currentTask.getContent().getWarning())) {
            popDialog = new StrongTipDialog(getActivity(), null, currentTask.getContent().getWarning(),
                    currentTask.getContent().getWarning_audio(), "OK", R.drawable.ai_mascot_finish, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popDialog.hide();
                    setRecordButtonState(false);
                    StatisticsLogger.logEvent("m_yHlg90Q3", "task_NPCpage_tip_gobutton_click",
                            new String[]{lessonId, currentTask.getContent().getWarning(), "warn"});
                }
            });
            popDialog.show();

            StatisticsLogger.logEvent("m_yHlg90Q3", "task_NPCpage_tip_load",
                    new String[]{lessonId, currentTask.getContent().getWarning(), "warn"});
        } else {
            dismissPopTip();
        }
    }

    /**
     * `popDialog` is reused across tasks, so this hides whichever dialog was created last.
     */
    private void dismissPopTip() {
        if (popDialog != null) {
            popDialog.hide();
        }
    }

    private void playTeacherVoice() {
        teacherVoiceAnim.setImageResource(R.anim.ai_dark_grey_laba_anim);
        teacherVoiceAnim.start();
    }

    /**
     * The reset is posted to `handler` rather than run inline, so it runs after the work in
     * progress when called from callbacks such as `onPause`.
     */
    private void stopTeacherVoice() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                teacherVoiceAnim.stop();
                teacherVoiceAnim.setImageResource(R.drawable.ai_laba_dark_gray3);
            }
        });
    }

    /**
     * The teacher bubble is hidden for tasks with auto help or no audio. Otherwise it is filled
     * with the role image and both texts, its text rows start collapsed, and the translation
     * button shows only when there is English text to reveal.
     */
    private void resetTaskView() {
        sunImage.clearAnimation();

        meVoiceLayout.setVisibility(View.GONE);
        setTeacherVoiceVisibility(View.GONE);
        if (currentTask.getHelp() != null && "auto".equals(currentTask.getHelp().getHelp_style())
                || TextUtils.isEmpty(currentTask.getContent().getAudio())) {
            teacherVoiceLayout.setVisibility(View.GONE);
        } else {
            Glide.with(getActivity()).load(currentTask.getRole_image()).into(teacherHead);
            teacherText.setText(currentTask.getContent().getTranslation());
            translationText.setText(currentTask.getContent().getCn_translation());

            if (TextUtils.isEmpty(currentTask.getContent().getTranslation())) {
                translationButton.setVisibility(View.GONE);
            } else {
                translationButton.setVisibility(View.VISIBLE);
            }
            teacherVoiceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The task tip is revealed only once the iterator is exhausted, so it appears with the last
     * task of a list; the pop tip or warning check runs every time.
     */
    private void showTipIfNeeded() {
        // 最后一个对话后才显示tip
        if (!TextUtils.isEmpty(tipView.getTip()) && !taskIterator.hasNext()) {
            tipView.setVisibility(View.VISIBLE);
        }

        showPopTip();
    }

    /**
     * Switches the view to the child's bubble: avatar loaded when a user is logged in, recording
     * dots animated, and the previous score and feedback cleared.
     */
    private void showRecordingStatus(String status) {
        teacherVoiceLayout.setVisibility(View.GONE);
        meVoiceLayout.setVisibility(View.VISIBLE);
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            Glide.with(getActivity()).load(UserInfoManager.getInstance().getUserInfo()
                    .getImg_url()).transform(new CircleCropTransform(getContext())).into(meHead);
        }
        meVoiceAnim.setImageResource(R.anim.ai_record_dian_anim);
        meVoiceAnim.start();
        if (!TextUtils.isEmpty(status)) {
            meStatusText.setText(status);
            meStatusText.setVisibility(View.VISIBLE);
        } else {
            meStatusText.setVisibility(View.GONE);
        }
        scoreLayout.setVisibility(View.GONE);
        feedbackText.setVisibility(View.GONE);
    }

    /**
     * Builds the final result from the accumulated turn items and all recording URIs. The server's
     * response decides between the finish panel and a status message.
     */
    private void submitResult() {
        AiTaskConversationResult submitResult = new AiTaskConversationResult();
        submitResult.setQid(newQuestion.getId());
        submitResult.setQuestionType(newQuestion.getSchemaName());
        submitResult.setUnitId(unitId);
        submitResult.setBookId(bookId);
        submitResult.setLessonId(lessonId);
        // Both the lesson-last and unit-last flags are set from `isLastQuestion()`.
        submitResult.setLessonLast(isLastQuestion());
        submitResult.setUnitLast(isLastQuestion());
        List<String> audios = new ArrayList<>();
        audios.addAll(userAudios);
        submitResult.setUserAudio(audios);
        submitResult.setScore(countScore.getScore());
        submitResult.setEngineScore(countScore.getEngineScore());
        submitResult.setKeysIntegrity(countScore.getKeysIntegrity());
        submitResult.setSentIntegrity(countScore.getSentIntegrity());
        submitResult.setIndependent(countScore.getIndependent());
        submitResult.setExpress(countScore.getExpression());
        submitResult.setListening(countScore.getListen());
        submitResult.setFluency(countScore.getFluency());
        submitResult.setPronunciation(countScore.getPronunciation());
        submitResult.setCompleteScore(countScore.getIntegrity());
        submitResult.setDeductScore(countScore.getDeduction());
        submitResult.setRoleName(roleName);
        submitResult.setUsercode(AiConstants.userCacheKey);
        // Branch order matters: an explicit end flag from the server wins, then an all-NPC task,
        // then this task's own status of no or success.
        submitNewResultWithCallback(submitResult, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                AiEvaluationResult taskResult = (AiEvaluationResult)response;
                Boolean isEnd = taskResult.getEnd();
                log.e("bitch:"+isEnd + "," +currentTask.getStatus());
                if (isEnd != null && isEnd) {
                    finishTask();
                } else if (currentTask.isAll_npc()) {
                    showStatusText(getString(R.string.ai_task_next_target));
                } else if ("no".equals(currentTask.getStatus())) {
                    showStatusText(TextUtils.isEmpty(currentTask.getRight_tip()) ? (roleName + "不是你要找的人，换个人试试吧!") : currentTask.getRight_tip());
                } else if ("success".equals(currentTask.getStatus())) {
                    finishTask();
                } else {
                    showStatusText(getString(R.string.ai_task_next_target));
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // A failed submission shows the server's message in the bottom status bar, where a
                // tap closes the activity.
                showStatusText(message);
            }
        });
    }

    /** The task is done: the lesson moves on (after the last question, to its report). */
    private void onTaskFinish() {
        goToNextQuestion();
    }

    /**
     * Status bar for results that do not finish the task; tapping anywhere on it closes the
     * activity.
     */
    private void showStatusText(String text) {
        bottomStatus.setVisibility(View.VISIBLE);
        finishStatusText.setText(text);
        bottomStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * The finish panel's button logs the tap, runs `onTaskFinish` and then closes the activity.
     */
    private void finishTask() {
        finishView.setVisibility(View.VISIBLE);
        finishView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogger.logEvent("m_yHlg90Q3", "task_finishbutton_click",
                        new String[]{lessonId});
                onTaskFinish();
                getActivity().finish();
            }
        });
    }

    /**
     * `BaseAdapter` that shows each task as either a "me" row or a teacher row with the task's
     * name. A recycled row gets its visibility reset on every bind.
     */
    private static class TaskListAdapter extends BaseAdapter {
        private List<AiTask> tasks = new ArrayList<>();
        private Context context;

        public TaskListAdapter(Context context) {
            this.context = context;
        }

        /**
         * A null or empty list is ignored instead of clearing the rows, so the adapter never
         * empties itself through this call.
         */
        public void replaceTasks(List<AiTask> tasks) {
            if (tasks == null || tasks.size() == 0) {
                return;
            }
            this.tasks.clear();
            this.tasks.addAll(tasks);
            notifyDataSetChanged();
        }

        public void appendTasks(ArrayList<AiTask> tasks) {
            if (tasks == null || tasks.size() == 0) {
                return;
            }
            this.tasks.addAll(tasks);
            notifyDataSetChanged();
        }

        public void addTask(AiTask task) {
            if (task != null) {
                this.tasks.add(task);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return tasks.size();
        }

        @Override
        public Object getItem(int position) {
            return getTask(position);
        }

        public AiTask getTask(int position) {
            return tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // `convertView` is inflated only when no row is recycled; its `ViewHolder` is stored
            // in the tag so later binds skip `findViewById`.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.ai_task_list_item, parent, false);
                holder.teacherVoice = (ImageView) convertView.findViewById(R.id.ai_teacher_voice);
                holder.teacherHead = (ImageView) convertView.findViewById(R.id.ai_task_teacher_head);
                holder.teacherName = (TextView) convertView.findViewById(R.id.ai_task_teacher_name);
                holder.meName = (TextView) convertView.findViewById(R.id.ai_me_name);
                holder.meVoice = (ImageView) convertView.findViewById(R.id.ai_me_voice);
                holder.meHead = (ImageView) convertView.findViewById(R.id.ai_me_head);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (getTask(position).isMe()) {
                holder.teacherVoice.setVisibility(View.GONE);
                holder.teacherHead.setVisibility(View.GONE);
                holder.teacherName.setVisibility(View.GONE);
                holder.meName.setVisibility(View.VISIBLE);
                holder.meVoice.setVisibility(View.VISIBLE);
                holder.meHead.setVisibility(View.VISIBLE);
            } else {
                holder.teacherVoice.setVisibility(View.VISIBLE);
                holder.teacherHead.setVisibility(View.VISIBLE);
                holder.teacherName.setVisibility(View.VISIBLE);
                holder.meName.setVisibility(View.GONE);
                holder.meVoice.setVisibility(View.GONE);
                holder.meHead.setVisibility(View.GONE);
                holder.teacherName.setText(getTask(position).getContent().getName());
            }

            return convertView;
        }

        class ViewHolder {
            ImageView teacherVoice;
            ImageView teacherHead;
            TextView teacherName;
            ImageView meVoice;
            ImageView meHead;
            TextView meName;
        }
    }

    /**
     * Hides any pop tip, switches to recording state and keeps the help button reachable, then
     * starts the engine. The task's JSGF text is the grammar scored against, and the question id
     * tags the result.
     */
    private void startRecording() {
        dismissPopTip();
        setRecordButtonState(true);
        showRecordingStatus(getString(R.string.ai_recording));
        showHelpCardPlaceholder();

        RecordConfig conf = new RecordConfig();
        conf.text = currentTask.getJsgf();
        conf.recordId = newQuestion.getId();
        conf.model = "E";
        conf.coefficient = AiConstants.SCALE_FACTOR;
        // `recording` is set before `engine.start`, so a tap that arrives during start-up already
        // takes the stop branch.
        recording = true;
        engine.start(conf);
    }

    /**
     * Dispatches on which audio just ended: the beep asset, the current task's teacher audio, its
     * tip or warning audio, or any other audio while the help card is open.
     */
    @Override
    protected void onAudioComplete(String url) {
        super.onAudioComplete(url);
        // Recording begins only after the beep asset has finished playing.
        if ("file:///android_asset/ai_di.mp3".equals(url)) {
            startRecording();
        } else {
            // 老师语音播放结束，停止teacherVoice动画
            if (currentTask != null && url.equals(currentTask.getContent().getAudio())) {
                // The end of teacher audio moves the dialogue on: tips are checked, then the next
                // task is shown.
                stopTeacherVoice();
                showTipIfNeeded();
                advanceTask();
            } else if (currentTask != null && (url.equals(currentTask.getContent().getPop_tip_audio()) ||
                    url.equals(currentTask.getContent().getWarning_audio()))) {
                // The tip dialog's action button is enabled only after its audio has played
                // through.
                popDialog.enableActionButton();
            } else if (helpView.getVisibility() == View.VISIBLE) {
                advanceTask();
            }
        }
    }

    /**
     * Runs when the engine returns a result. Input stays disabled while the verdict request runs,
     * the voice URI and line scores are stored on the current turn, and the raw result becomes the
     * next `loadTasks` argument.
     */
    @Override
    protected void parseScore(String path, String recordId, String result) {
        super.parseScore(path, recordId, result);

        disableRecordInput();

        userAudios.add(score.getVoiceURI());

        recordScore();

        loadTasks(result);
    }

    /**
     * After a recording error the button returns to its idle, clickable state so the child can
     * retry.
     */
    @Override
    protected void onRecordError() {
        super.onRecordError();
        setRecordButtonState(false);
    }

    /**
     * Copies the engine's scores onto the current turn's item; sub-scores come from the first
     * scored line only, so `score` needs at least one line.
     */
    private void recordScore() {
        CountScore.Item tsItem = countScore.items.get(countScore.items.size()-1);
        tsItem.score = score.getScore();
        tsItem.fluency = score.getLines().get(0).getFluency();
        tsItem.integrity = score.getLines().get(0).getIntegrity();
        tsItem.pronunciation = score.getLines().get(0).getPronunciation();
        tsItem.keysIntegrity = score.getLines().get(0).getKeysIntegrity();
        tsItem.sentIntegrity = score.getLines().get(0).getSentIntegrity();
    }

    /**
     * Keeps the "submitting" status on screen while the result is pending.
     */
    @Override
    public void stopRecording() {
        super.stopRecording();
        showRecordingStatus(getString(R.string.ai_submiting));
    }

    @Override
    @Deprecated
    public void pauseRecord() {
        super.pauseRecord();
        recordBg.clearAnimation();
        recordBg.setVisibility(View.GONE);
        // The retry dialog is created once and reused. Dismissing it calls `playDiSound`, and
        // `onAudioComplete` starts recording when the `ai_di.mp3` asset finishes playing.
        if (warningDialog == null) {
            warningDialog = new TryAgainDialog(getActivity(), "录音时间过短\n\"滴\"声后请重新录音");
            warningDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    playDiSound();
                }
            });
        }
        // The dialog closes by itself after 2 seconds, which fires the dismiss listener above.
        warningDialog.showAndDismissAfter(2000);
    }

    /**
     * Both branches leave the record and help buttons clickable. `true` shows the recording icon
     * and pulsing background; `false` shows the idle icon.
     */
    private void setRecordButtonState(boolean record) {
        recordBtn.setClickable(true);
        if (record) {
            recordBtn.setImageResource(R.drawable.ai_recording);
            recordBg.setVisibility(View.VISIBLE);
            if (recordAnim != null) {
                recordBg.startAnimation(recordAnim);
            }
        } else {
            recordBg.clearAnimation();
            recordBg.setVisibility(View.GONE);
            recordBtn.setImageResource(R.drawable.ai_record_nomal);
        }
        taskHelpBtn.setImageResource(R.drawable.ai_task_help_clickable);
        taskHelpBtn.setClickable(true);
    }

    /**
     * Greys out and locks both the record and help buttons. It is undone only by
     * `setRecordButtonState`.
     */
    private void disableRecordInput() {
        recordBg.clearAnimation();
        recordBg.setVisibility(View.GONE);
        recordBtn.setImageResource(R.drawable.ai_record_grey);
        recordBtn.setClickable(false);
        taskHelpBtn.setClickable(false);
        taskHelpBtn.setImageResource(R.drawable.ai_task_help_grey);
    }
}
