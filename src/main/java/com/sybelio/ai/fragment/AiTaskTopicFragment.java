/*
 * Drives one spoken role-play task question: it parses the question JSON into a TaskTopic, shows
 * the character's line and plays its audio, then lets the learner record a reply. The recording is
 * scored by the inherited engine, sent to the server, and the server's feedback picks the next
 * step: show help, play the next character line, or submit the whole conversation. Per-attempt
 * scores build up in currentItem and are copied into countScore after each server reply; user
 * recordings gather in userAudios. The record and help buttons are greyed out by
 * hideTeacherLayoutsAndDisableRecord while audio or a submission is in progress, and made usable
 * again by setRecordState.
 */
package com.sybelio.ai.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sybelio.ai.api.AiEvaluationResult;
import com.sybelio.ai.api.QuestionSubmitParams;
import com.sybelio.ai.api.TaskTopicFeedbackResponse;
import com.sybelio.ai.activity.NewQuestionsActivity;
import com.sybelio.ai.bean.AiScore;
import com.sybelio.ai.bean.AiClickCount;
import com.sybelio.ai.bean.CountScore;
import com.sybelio.ai.bean.TaskTopicFeadback;
import com.sybelio.ai.bean.questiontype.TaskTopic;
import com.sybelio.ai.bean.resulttype.AiTaskConversationResult;
import com.sybelio.ai.router.AiConstants;
import com.sybelio.ai.view.AiDialogFinishView;
import com.sybelio.ai.view.AiDialogTipView;
import com.sybelio.ai.view.AiHelpNewView;
import com.sybelio.ai.view.StrongTipDialog;
import com.sybelio.ai.view.TryAgainDialog;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.utils.JsonUtils;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.transform.CircleCropTransform;
import com.sybelio.library.recordengine.RecordConfig;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Task-dialogue question screen built on AiQuestionFragment, whose inherited engine, handler,
 * recording flag, score and question ids it uses throughout.
 */
public class AiTaskTopicFragment extends AiQuestionFragment {
    /** Score of the last recording (set by parseScore). */
    private AiScore aiScore;

    /**
     * Parsed question content; stays null when the JSON fails to parse, and several listeners
     * check it before use.
     */
    private TaskTopic taskTopic;
    private String roleName;
    /**
     * Created lazily on the first too-short recording and reused afterwards, so its dismiss
     * listener is registered only once.
     */
    private TryAgainDialog shortRecordDialog;
    private ImageView backgroundImage, helpButton, recordButton, recordBackground, teacherHead, myHead, sunImage;
    private RelativeLayout teacherVoiceLayout, myVoiceLayout, scoreLayout, bottomButtons, bottomStatusLayout;
    private LinearLayout teacherVoiceContainer;
    private TextView teacherText, translationText, myStatusText, feedbackText, scoreText, finishStatusText;
    private ImageView translationButton;
    private CustomAnimationList teacherVoiceAnim, myVoiceAnim;
    private FrameLayout voiceParent;
    private AiDialogFinishView finishView;
    private AiDialogTipView tipView;
    private StrongTipDialog popDialog;
    private View teacherLine;
    private AiHelpNewView helpView;
    /**
     * Latest server reply for the current attempt; showNextStep and handleFeedbackAudio read it
     * after submitAnswer has set it.
     */
    private TaskTopicFeadback feedback;
    /**
     * Collects one copied Item per server reply; its totals are what submitConversationResult
     * sends at the end.
     */
    private CountScore countScore = new CountScore();
    /**
     * Voice URIs of every recording made on this screen, in recording order.
     */
    private List<String> userAudios = new ArrayList<>();
    /**
     * Scores and penalty points for the attempt in progress; the translation and help actions each
     * add 2 to its deduction before the reply arrives.
     */
    private CountScore.Item currentItem = new CountScore.Item();
    /**
     * Help, translation and replay click counters that go into the statistics event for the next
     * reply, then are reset.
     */
    private AiClickCount clickCount = new AiClickCount();
    private Animation recordPulseAnimation;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The role name comes from the fragment arguments and is sent with each answer and with
        // the final conversation result.
        this.roleName = getArguments().getString("roleName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ai_task_dialogue, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the question data can't be parsed, the method returns before bindViews, so every view
        // field stays null; onPause relies on this.
        try {
            taskTopic = JsonUtils.getGson().fromJson(newQuestion.getJsonData(), TaskTopic.class);
        } catch (Exception e) {
            ToastUtils.makeCustomToast("解析题目数据失败").show();
            return;
        }
        bindViews(view);

        setupQuestion();
        StatisticsLogger.onEvent("m_yHlg90Q3", "task_NPCpage_click", new String[]{lessonId, roleName, newQuestion.getId()});
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null recordButton means bindViews never ran, so none of the view work below can be
        // done.
        if (recordButton == null) return;
        stopTeacherVoice();
        // Leaving the screen puts the record button back to its idle, clickable state.
        setRecordState(false);
        // The dialog's action button is re-enabled when pausing, since the pop-tip audio that
        // would normally unlock it won't finish while paused.
        if (popDialog != null && popDialog.isShowing()) {
            popDialog.enableActionButton();
        }
    }

    /**
     * Looks up every view and wires up all click and help-view listeners; it must run before any
     * other method that touches a view field.
     */
    private void bindViews(View view) {
        backgroundImage = (ImageView) view.findViewById(R.id.ai_task_bg);

        helpButton = (ImageView) view.findViewById(R.id.ai_task_help);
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

        myVoiceLayout = (RelativeLayout) view.findViewById(R.id.ai_me_voice_rl);
        myHead = (ImageView) view.findViewById(R.id.ai_me_head);
        myVoiceAnim = (CustomAnimationList) view.findViewById(R.id.ai_me_voice);
        myStatusText = (TextView) view.findViewById(R.id.ai_me_status);

        feedbackText = (TextView) view.findViewById(R.id.ai_feadback);
        scoreText = (TextView) view.findViewById(R.id.ai_score);
        scoreLayout = (RelativeLayout) view.findViewById(R.id.ai_score_rl);
        sunImage = (ImageView) view.findViewById(R.id.ai_sun_img);

        teacherVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskTopic == null) return;
                // The tag holds the URL of the last character audio; replay counts and animates
                // only when playSound reports success.
                if (teacherVoiceLayout.getTag() != null && playSound(teacherVoiceLayout.getTag().toString())) {
                    clickCount.teacherVoiceClickCount++;
                    playTeacherVoice();
                    StatisticsLogger.onEvent("m_yHlg90Q3", "task_NPCpage_audio_activate", new String[]{lessonId, newQuestion.getId(),"click", taskTopic.getCn_translation()});
                }
            }
        });

        translationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTeacherVisibility(View.VISIBLE);
                // Seeing the translation costs 2 points from this attempt's score.
                currentItem.deduction += 2;
                clickCount.transClickCount++;
                StatisticsLogger.onEvent("m_yHlg90Q3", "task_NPCpage_translatebutton_click", new String[]{lessonId, taskTopic.getCn_translation(), newQuestion.getId()});
            }
        });

        bottomButtons = (RelativeLayout) view.findViewById(R.id.ai_bottom_btns);
        bottomStatusLayout = (RelativeLayout) view.findViewById(R.id.ai_bottom_status);
        finishView = (AiDialogFinishView) view.findViewById(R.id.ai_finish_suc);
        finishStatusText = (TextView) view.findViewById(R.id.ai_task_finish_status);
        tipView = (AiDialogTipView) view.findViewById(R.id.ai_task_tip);

        helpView.setOnCloseListener(new AiHelpNewView.OnCloseListener() {
            @Override
            public void onClose() {
                helpButton.setVisibility(View.VISIBLE);
                helpButton.setImageResource(R.drawable.ai_task_help_clickable);
            }
        });
        // When the help card starts its own audio, any recording in progress is dropped without
        // being scored.
        helpView.setOnPlayListener(new AiHelpNewView.OnPlayListener() {
            @Override
            public void onPlay() {
                if (recording) {
                    setRecordState(false);
                    // The cancel callback clears the recording flag.
                    engine.cancel();
                    myStatusText.setVisibility(View.GONE);
                    myVoiceAnim.stop();
                    myVoiceAnim.setImageResource(R.drawable.ai_laba_dark_gray3);
                }
            }
        });


        // Toggles the help card; opening it also cancels recording and teacher audio and shows the
        // original question text again.
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helpView.getVisibility() == View.VISIBLE) {
                    dismissHelp();
                } else {
                    setRecordState(false);
                    engine.cancel();
                    showTeacherText(taskTopic.getTranslation(), taskTopic.getCn_translation());
                    stopTeacherVoice();
                    activateHelp(false);
                    clickCount.helpClickCount++;
                }
            }
        });
        // Stays disabled until the first setRecordState call, which happens only after the opening
        // character audio, or right away when there is none.
        helpButton.setClickable(false);

        recordButton = (ImageView) view.findViewById(R.id.ai_task_record);
        recordBackground = (ImageView) view.findViewById(R.id.ai_task_record_bg);

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps closer than 500 ms to the previous accepted tap are ignored, so a double
                // tap can't both start and stop a recording.
                if (System.currentTimeMillis() - elapsedTime > 500) {
                    elapsedTime = System.currentTimeMillis();
                    // A second tap while recording stops the engine; the result then comes back
                    // through parseScore.
                    if (recording) {
                        showLoading();
                        showRecordingState(getString(R.string.ai_submiting));
                        engine.stop();
                    } else {
                        StatisticsLogger.onEvent("m_yHlg90Q3", "task_NPCpage_recordingbutton_click", new String[]{lessonId, newQuestion.getId()});
                        startRecording();
                    }
                }
            }
        });

        if (getActivity() instanceof NewQuestionsActivity) {
            ((NewQuestionsActivity) getActivity()).setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsLogger.onEvent("m_yHlg90Q3", "task_returnbutton_click", new String[]{lessonId, newQuestion.getId()});
                }
            });
        }
        // Loaded once and reused by setRecordState for the pulsing ring behind the record button.
        recordPulseAnimation = AnimationUtils.loadAnimation(getContext(), com.sybelio.jzt.R.anim.ai_record_pulse);
    }

    /**
     * The translation button and the revealed text are mutually exclusive: showing the text hides
     * the button, hiding it shows the button again.
     */
    private void setTeacherVisibility(int visibility) {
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
     * Fills and opens the help card; isAuto only chooses the statistics label, while the 2-point
     * deduction applies either way.
     */
    private void activateHelp(boolean isAuto) {
        hidePopTip();
        helpView.setHelpContent(taskTopic.getHelp_title(), taskTopic.getHelp_en(), taskTopic.getHelp_cn(),
                taskTopic.getExplain_audio(), taskTopic.getHelp_audio(),
                1, lessonId,null, newQuestion.getId());
        helpView.showHelp();
        helpButton.setVisibility(View.GONE);
        if (isAuto) {
            StatisticsLogger.onEvent("m_yHlg90Q3", "task_NPCpage_helpcard_activate", new String[]{lessonId, newQuestion.getId(), "auto_activation"});
        } else {
            StatisticsLogger.onEvent("m_yHlg90Q3", "task_NPCpage_helpcard_activate", new String[]{lessonId, newQuestion.getId(), "click"});
        }
        currentItem.deduction += 2;
    }

    /**
     * Hides the help card and brings back the help button that activateHelp had hidden.
     */
    private void dismissHelp() {
        helpView.hideHelp();
        if (helpButton.getVisibility() != View.VISIBLE) {
            helpButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A field-by-field copy, so replacing currentItem after a reply leaves the stored entry in
     * countScore untouched.
     */
    private CountScore.Item copyCurrentItem() {
        CountScore.Item item = new CountScore.Item();
        item.sentIntegrity = currentItem.sentIntegrity;
        item.keysIntegrity = currentItem.keysIntegrity;
        item.deduction = currentItem.deduction;
        item.listen = currentItem.listen;
        item.pronunciation = currentItem.pronunciation;
        item.integrity = currentItem.integrity;
        item.fluency = currentItem.fluency;
        item.score = currentItem.score;
        return item;
    }

    /**
     * Sends the scored recording id to the server and uses the reply to score the attempt and
     * choose the next step.
     */
    private void submitAnswer(String answer) {
        tipView.setVisibility(View.GONE);
        RequestManager.request(new QuestionSubmitParams(newQuestion.getId(), roleName, lessonId, bookId, unitId, answer), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The reply may arrive after the fragment has left its activity, so the UI is not
                // touched in that case.
                if(isRemoving() ||isDetached()|| !isAdded() || null == baseResponse){
                    return;
                }
                hideLoading();
                TaskTopicFeedbackResponse response = (TaskTopicFeedbackResponse) baseResponse;
                feedback = response.getFeedback();
                // Without feedback the question text is shown again and the learner can record
                // once more; this attempt is not stored.
                if (feedback == null) {
                    showTeacherText(taskTopic.getTranslation(), taskTopic.getCn_translation());
                    setRecordState(false);
                    return;
                }
                myStatusText.setVisibility(View.GONE);
                myVoiceAnim.stop();
                myVoiceAnim.setImageResource(R.drawable.ai_laba_dark_gray3);
                String level = feedback.getLevel();
                if (!TextUtils.isEmpty(level)) {
                    currentItem.listen = level;
                    //logic of showing feedback/score
                    if (!TextUtils.isEmpty(feedback.getFeedback())) {
                        feedbackText.setVisibility(View.VISIBLE);
                        feedbackText.setText(feedback.getFeedback());
                    }
                    // A level worth more than 0 points blends 70% level score with 30% engine
                    // score, rounded up, minus penalties. For example, level 90 and engine 75 give
                    // ceil(63 + 22.5) = 86, and with 4 deduction points 82 is shown. The score
                    // stays hidden when the result is 0 or below.
                    if (CountScore.getLevelScore(level) > 0) {
                        int score = (int) Math.ceil(CountScore.getLevelScore(level) * 0.7 + aiScore.getScore() * 0.3);
                        score -= currentItem.deduction;
                        if (score > 0) {
                            scoreLayout.setVisibility(View.VISIBLE);
                            scoreText.setText(score + "分");
                            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.ai_sun_rotate_anim);
                            sunImage.startAnimation(anim);
                        }
                        dismissHelp();
                    }
                    // Statistics payload for this attempt; sample and user text are added only
                    // when the engine returned at least one line.
                    Map<String, String> params = new HashMap<>();
                    params.put("level", level);
                    params.put("score", aiScore.getScore() + "");
                    params.put("error_code", aiScore.getError_Code() + "");
                    params.put("recording_url", aiScore.getVoiceURI());
                    params.put("help", clickCount.helpClickCount + "");
                    params.put("translate", clickCount.transClickCount + "");
                    params.put("relisten", clickCount.teacherVoiceClickCount + "");
                    if (aiScore.getLines() != null && aiScore.getLines().size() > 0) {
                        params.put("sample", aiScore.getLines().get(0).getSample());
                        params.put("user_text", aiScore.getLines().get(0).getUsertext());
                    }
                    StatisticsLogger.logEvent("m_yHlg90Q3", "task_NPCpage_recordingbutton_activate", lessonId, newQuestion.getId(), "click",
                            aiScore.getLines().get(0).getEnd() + "", new JSONObject(params));
                    clickCount.reset();
                }
                // Every reply with feedback records an Item, even when level is empty, and a fresh
                // Item starts the next attempt.
                getScoreCount().items.add(copyCurrentItem());
                currentItem = new CountScore.Item();

                // give the shown score or feedback time to be read before the next step
                long delay = 0;
                if (scoreLayout.getVisibility() == View.VISIBLE || feedbackText.getVisibility() == View.VISIBLE) {
                    delay = 2000;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNextStep();
                    }
                }, delay);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Failure leaves the learner free to retry: the question text comes back and the
                // record button is enabled again.
                if(isRemoving() ||isDetached()|| !isAdded()){
                    return;
                }
                hideLoading();
                if (StringUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.error_data_parse);
                }
                ToastUtils.makeCustomToast(errorMsg).show();
                if (taskTopic == null) return;
                showTeacherText(taskTopic.getTranslation(), taskTopic.getCn_translation());
                setRecordState(false);
                StatisticsLogger.onEvent("m_yHlg90Q3", "task_data_err", new String[]{errorMsg + ":" + errorCode});
            }
        });
    }


    /**
     * Sets up the question's first screen; when playSound succeeds, afterTeacherAudio runs later
     * from onAudioComplete, otherwise it runs here straight away.
     */
    private void setupQuestion() {
        Glide.with(getActivity()).load(taskTopic.getBackground_image()).into(backgroundImage);
        // Recording and help stay disabled while the opening character audio is playing.
        hideTeacherLayoutsAndDisableRecord();
        if (TextUtils.isEmpty(taskTopic.getAudio())) {
            teacherVoiceLayout.setVisibility(View.GONE);
        } else {
            showTeacherText(taskTopic.getTranslation(), taskTopic.getCn_translation());
        }
        if (!TextUtils.isEmpty(taskTopic.getTip())) {
            tipView.setTip(taskTopic.getTip(), null);
        }

        if (playSound(taskTopic.getAudio())) {
            // The audio URL is stored on the bubble so a tap can replay it.
            teacherVoiceLayout.setTag(taskTopic.getAudio());
            dismissHelp();
            playTeacherVoice();
            StatisticsLogger.onEvent("m_yHlg90Q3", "task_NPCpage_audio_activate", new String[]{lessonId, newQuestion.getId(),"auto_activation", taskTopic.getTranslation()});
        } else {
            afterTeacherAudio();
        }
    }

    /**
     * Called after a reply: a level that needs help opens the help card for another try; otherwise
     * the character's follow-up line, tip and audio are shown.
     */
    private void showNextStep() {
        boolean needHelp = CountScore.isNeedHelp(feedback.getLevel());
        if (needHelp) {
            activateHelp(true);
            setRecordState(false);
        } else {
            hideTeacherLayoutsAndDisableRecord();
            showTeacherText(feedback.getTranslation(), feedback.getCn_translation());
            if (!TextUtils.isEmpty(feedback.getTip())) {
                tipView.setTip(feedback.getTip(), null);
                showTip();
            }
            // When feedback audio plays, handleFeedbackAudio waits for onAudioComplete; when it
            // can't play, it runs at once.
            if (playSound(feedback.getAudio())) {
                teacherVoiceLayout.setTag(feedback.getAudio());
                dismissHelp();
                playTeacherVoice();
            } else {
                handleFeedbackAudio();
            }
        }
    }

    /**
     * Shows the non-cancelable tip dialog; its action button is enabled by onAudioComplete when
     * the tip audio ends, or by onPause.
     */
    private void showPopTip() {
        popDialog = new StrongTipDialog(getActivity(), "通关秘籍", this.taskTopic.getPop_tip(),
                this.taskTopic.getPop_tip_audio(), "GO", R.drawable.ai_mascot_book, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDialog.dismiss();
                setRecordState(false);
                // Closing the tip enables recording, which afterTeacherAudio had put off while the
                // tip was showing.
                StatisticsLogger.onEvent("m_yHlg90Q3", "task_NPCpage_tip_gobutton_click", new String[]{lessonId, taskTopic.getPop_tip(), "pop"});
            }
        });
        popDialog.setCancelable(false);
        popDialog.show();
        StatisticsLogger.onEvent("m_yHlg90Q3", "task_NPCpage_tip_load", new String[]{lessonId, taskTopic.getPop_tip(), "pop"});
    }

    private void hidePopTip() {
        if (popDialog != null) {
            popDialog.dismiss();
        }
    }

    private void playTeacherVoice() {
        teacherVoiceAnim.setImageResource(R.anim.ai_dark_grey_laba_anim);
        teacherVoiceAnim.start();
    }

    /**
     * Posted to the handler so it can be called from audio callbacks and still change the views on
     * the handler's thread.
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
     * Shows the character bubble in place of the learner's, with the translation folded; the
     * translation button appears only when there is main text to translate.
     */
    private void showTeacherText(String mainText, String translationMainText) {
        sunImage.clearAnimation();
        myVoiceLayout.setVisibility(View.GONE);
        setTeacherVisibility(View.GONE);
        Glide.with(getActivity()).load(taskTopic.getRole_image()).into(teacherHead);
        teacherText.setText(mainText);
        translationText.setText(translationMainText);
        if (TextUtils.isEmpty(mainText)) {
            translationButton.setVisibility(View.GONE);
        } else {
            translationButton.setVisibility(View.VISIBLE);
        }
        teacherVoiceLayout.setVisibility(View.VISIBLE);
    }

    private void showTip() {
        // Only shows the tip view when a tip string was set, since it may have nothing to display.
        if (!TextUtils.isEmpty(tipView.getTip())) {
            tipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the character bubble for the learner's bubble with the recording animation, and clears
     * the previous score and feedback.
     */
    private void showRecordingState(String tips) {
        teacherVoiceLayout.setVisibility(View.GONE);
        myVoiceLayout.setVisibility(View.VISIBLE);
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            Glide.with(getActivity()).load(UserInfoManager.getInstance().getUserInfo().getImg_url())
                    .transform(new CircleCropTransform(getContext()))
                    .into(myHead);
        }
        myVoiceAnim.setImageResource(R.anim.ai_record_dian_anim);
        myVoiceAnim.start();

        if (!TextUtils.isEmpty(tips)) {
            myStatusText.setText(tips);
            myStatusText.setVisibility(View.VISIBLE);
        } else {
            myStatusText.setVisibility(View.GONE);
        }
        scoreLayout.setVisibility(View.GONE);
        feedbackText.setVisibility(View.GONE);
    }

    /**
     * Builds the final conversation result from all stored Items and recordings and submits it;
     * the reply decides whether the task ends.
     */
    private void submitConversationResult() {
        AiTaskConversationResult task = new AiTaskConversationResult();
        task.setQid(newQuestion.getId());
        task.setQuestionType(newQuestion.getSchemaName());
        task.setUnitId(unitId);
        task.setBookId(bookId);
        task.setLessonId(lessonId);
        // The same last-question flag is sent as both the lesson-last and unit-last value.
        task.setLessonLast(isLastQuestion());
        task.setUnitLast(isLastQuestion());

        List<String> result = new ArrayList<String>();
        // Sent as a new list, so later changes to userAudios don't alter the submitted result.
        result.addAll(getUserAudios());
        task.setUserAudio(result);
        CountScore count = getScoreCount();
        task.setScore(count.getScore());
        task.setEngineScore(count.getEngineScore());
        task.setKeysIntegrity(count.getKeysIntegrity());
        task.setSentIntegrity(count.getSentIntegrity());
        task.setIndependent(count.getIndependent());
        task.setExpress(count.getExpression());
        task.setListening(count.getListen());
        task.setFluency(count.getFluency());
        task.setPronunciation(count.getPronunciation());
        task.setCompleteScore(count.getIntegrity());
        task.setDeductScore(count.getDeduction());
        task.setRoleName(roleName);
        task.setUsercode(AiConstants.userCacheKey);
        submitNewResultWithCallback(task, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                AiEvaluationResult result = (AiEvaluationResult) baseResponse;
                Boolean done = result.getEnd();
                // A null end flag moves to the next question; true shows the finish panel; false
                // shows the reply's tip in a status bar that closes the activity when tapped.
                if (done != null) {
                    bottomButtons.setVisibility(View.INVISIBLE);
                    if (done) {
                        showFinishDialog();
                    } else {
                        showErrorStatus(result.getTip());
                    }
                } else {
                    goToNextQuestion();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // On failure the learner gets the record button back and can try again.
                setRecordState(false);
            }
        });
    }

    private CountScore getScoreCount() {
        return countScore;
    }

    private List<String> getUserAudios() {
        return userAudios;
    }

    private void showErrorStatus(String tips) {
        bottomStatusLayout.setVisibility(View.VISIBLE);
        finishStatusText.setText(tips);
        bottomStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    private void showFinishDialog() {
        finishView.setVisibility(View.VISIBLE);
        finishView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsLogger.onEvent("m_yHlg90Q3", "task_finishbutton_click", new String[]{lessonId});
                goToNextQuestion();
                getActivity().finish();
            }
        });
    }

    /**
     * Order matters: the pop tip closes and the UI switches to recording before playback is
     * stopped and the engine starts with the question grammar text.
     */
    private void startRecording() {
        hidePopTip();
        setRecordState(true);
        showRecordingState(getString(R.string.ai_recording));
        stopSound();
        RecordConfig config = new RecordConfig();
        config.text = taskTopic.getJsgf_combine();
        config.recordId = newQuestion.getId();
        config.model = "E";
        config.coefficient = AiConstants.SCALE_FACTOR;
        // The flag is set before engine.start so the record button's next tap is handled as a
        // stop.
        recording = true;
        engine.start(config);
    }


    /**
     * Sends each finished playback to the step that follows it. The branches are checked in order,
     * so while the help card is visible, finished feedback audio only re-enables recording and
     * does not trigger the feedback step.
     */
    @Override
    protected void onAudioComplete(String url) {
        super.onAudioComplete(url);
        // The beep asset played after a too-short recording starts a new recording as soon as it
        // ends.
        if ("file:///android_asset/ai_di.mp3".equals(url)) {
            startRecording();
        } else if (taskTopic != null && url.equals(taskTopic.getAudio())) {
            stopTeacherVoice();
            afterTeacherAudio();
        } else if (taskTopic != null && url.equals(taskTopic.getPop_tip_audio())) {
            popDialog.enableActionButton();
        } else if (helpView.getVisibility() == View.VISIBLE) {
            setRecordState(false);
        } else if (feedback != null && url.equals(feedback.getAudio())) {
            stopTeacherVoice();
            handleFeedbackAudio();
        }
    }

    /**
     * After the opening line, a pop tip, when present, must be closed before recording is enabled;
     * otherwise recording is enabled right away.
     */
    private void afterTeacherAudio() {
        showTip();
        if (!TextUtils.isEmpty(taskTopic.getPop_tip())) {
            showPopTip();
        } else {
            setRecordState(false);
        }
    }

    private void handleFeedbackAudio() {
        // A feedback status of true ends the dialogue and submits the conversation; false or null
        // lets the learner record the next reply.
        if (feedback.isStatus() != null && feedback.isStatus()) {
            submitConversationResult();
        } else {
            setRecordState(false);
        }
    }

    /**
     * Engine result handler: stores the inherited score, disables the controls while submitting,
     * keeps the recording URI, copies the line scores and sends the answer.
     */
    @Override
    protected void parseScore(String engineScore, String recordCode, String recordId) {
        super.parseScore(engineScore, recordCode, recordId);
        aiScore = score;
        hideTeacherLayoutsAndDisableRecord();
        getUserAudios().add(aiScore.getVoiceURI());
        fillScoreFromResult();
        submitAnswer(recordId);
    }

    @Override
    protected void onRecordError() {
        super.onRecordError();
        setRecordState(false);
    }

    /**
     * Takes the detailed metrics from the first engine line only.
     */
    private void fillScoreFromResult() {
        currentItem.score = aiScore.getScore();
        currentItem.fluency = aiScore.getLines().get(0).getFluency();
        currentItem.integrity = aiScore.getLines().get(0).getIntegrity();
        currentItem.pronunciation = aiScore.getLines().get(0).getPronunciation();
        currentItem.keysIntegrity = aiScore.getLines().get(0).getKeysIntegrity();
        currentItem.sentIntegrity = aiScore.getLines().get(0).getSentIntegrity();
    }

    @Override
    public void stopRecording() {
        super.stopRecording();
        showRecordingState(getString(R.string.ai_submiting));
    }

    /**
     * When a recording is too short, a notice shows for 2000 ms; when it closes, the beep plays,
     * and onAudioComplete starts a new recording after the beep.
     */
    @Deprecated()
    @Override
    public void pauseRecord() {
        super.pauseRecord();
        recordBackground.clearAnimation();
        recordBackground.setVisibility(View.GONE);
        if (shortRecordDialog == null) {
            shortRecordDialog = new TryAgainDialog(getActivity(), "录音时间过短\n\"滴\"声后请重新录音");
            shortRecordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    playDiSound();
                }
            });
        }
        shortRecordDialog.showAndDismissAfter(2000);
    }

    /**
     * Both states leave the record and help buttons clickable; only the record icon and pulse ring
     * differ between recording and idle.
     */
    private void setRecordState(boolean doingRecording) {
        recordButton.setClickable(true);
        if (doingRecording) {
            recordButton.setImageResource(R.drawable.ai_recording);
            recordBackground.setVisibility(View.VISIBLE);
            if (recordPulseAnimation != null) {
                recordBackground.startAnimation(recordPulseAnimation);
            }
        } else {
            recordBackground.clearAnimation();
            recordBackground.setVisibility(View.GONE);
            recordButton.setImageResource(R.drawable.ai_record_nomal);
        }
        helpButton.setImageResource(R.drawable.ai_task_help_clickable);
        helpButton.setClickable(true);
    }

    /**
     * Greys out and disables recording and help; setRecordState is the only way back to usable
     * buttons.
     */
    private void hideTeacherLayoutsAndDisableRecord() {
        recordBackground.clearAnimation();
        recordBackground.setVisibility(View.GONE);
        recordButton.setImageResource(R.drawable.ai_record_grey);
        recordButton.setClickable(false);
        helpButton.setClickable(false);
        helpButton.setImageResource(R.drawable.ai_task_help_grey);
    }
}
