/*
 * Runs a lesson lead-in screen in three stages: listen to a dialogue row by row, read its script
 * with tappable key words, then answer two-option check questions. prepareData parses the question
 * JSON into dialogues and check questions and asks the download cache for each dialogue audio.
 * Every finished, failed or empty audio is counted, and once all are counted showPreload shows the
 * intro overlay and fills both lists. After that, the onViewClicked dispatcher and switchTab drive
 * the stages, and the shared audio callbacks onPlayStateChanged and onPlayProgress auto-advance
 * rows and move progress bars. They share listenIndex, maxReachedIndex, listenEnabled, playState
 * and lookPlayingIndex, and the chosen answer is submitted with result when the user presses next
 * or done.
 */
package com.sybelio.ai.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.sybelio.ai.activity.NewQuestionsActivity;
import com.sybelio.ai.bean.AiCollectOption;
import com.sybelio.ai.bean.questiontype.ChoiceLeadIn;
import com.sybelio.ai.bean.resulttype.AiChoiceLeadInResult;
import com.sybelio.ai.router.AiUtils;
import com.sybelio.ai.view.AiDialogGoalView;
import com.sybelio.ai.view.BubbleDialog;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.error.DownloadError;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.audio.AudioController;
import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.audio.PlayState;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.utils.JsonUtils;
import com.sybelio.jzt.view.transform.CircleCropTransform;
import com.sybelio.utils.StringUtils;
import com.sybelio.network.api.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Uses inherited state such as lessonId, preload, newQuestion and finished, plus the inherited
 * playback and submit helpers. The cache reports each requested audio back through the
 * GetResourcesObserver callbacks below.
 */
public class AiQuestionSceneImportFragment extends AiQuestionFragment implements GetResourcesObserver {
    private static final String LOG_TAG = "AiQuestionSceneImport";

    /**
     * These values are compared with currentTab; switchTab and the back-click logger map them to
     * the listen, script and check views.
     */
    private static final int TAB_LISTEN = 0;
    private static final int TAB_SCRIPT = 1;
    private static final int TAB_CHECK = 2;

    /**
     * -1 means no tab is shown yet, which lets the first switchTab call get past its same-tab
     * guard.
     */
    int currentTab = -1;
    /**
     * Row of the script list whose audio was last started there, or -1 for none; used to turn off
     * that row's play icon when something else plays.
     */
    int lookPlayingIndex = -1;

    /**
     * Built in prepareData and completed with master and userAnswer when the next or done button
     * is pressed.
     */
    AiChoiceLeadInResult result;
    String questionId;
    /**
     * Counts dialogue audios that are settled, whether downloaded, failed or with no audio at all.
     * Download callbacks may arrive one by one, and the count is compared with totalAudioCount to
     * know when to leave the download screen.
     */
    AtomicInteger downloadedCount = new AtomicInteger(0);
    int totalAudioCount;


    /**
     * Both come from the parsed question JSON and stay null when there is no question or parsing
     * fails.
     */
    List<ChoiceLeadIn.DialoguesBean> dialogues;
    List<ChoiceLeadIn.CheckQuetionsBean> checkQuestions;

    ListenAdapter listenAdapter;
    LookAdapter lookAdapter;

    /**
     * Pixel sizes converted from dp in setupViews: the gap between rows, the cap on an audio bar
     * width, and the bar width for each second of audio.
     */
    int itemSpacing;
    int maxAudioBarWidth;
    int widthPerSecond;
    /**
     * Dialogue row currently being played in the listen tab.
     */
    int listenIndex;
    /**
     * While false, dialogues auto-advance and the listen list cannot be scrolled or tapped; once
     * true (paused or all played), completions stop auto-advancing and rows can be tapped to
     * replay.
     */
    boolean listenEnabled;
    /**
     * Highest row the listen tab has reached, so a row tap can only replay dialogue the user has
     * already heard.
     */
    int maxReachedIndex;

    /**
     * Popup anchored to a tapped key word in the script tab, holding the word and its translation
     * text.
     */
    BubbleDialog bubbleDialog;
    TextView bubbleWord;
    TextView bubbleTrans;

    /**
     * Index into checkQuestions of the question on screen; showCheckQuestion sets it and
     * onCheckOptionSelected reads it.
     */
    int checkIndex;
    /**
     * 是否答对，默认false
     */
    boolean master;
    /**
     * 用户最后一次选择的选项
     */
    String userAnswer;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.ai_preload_bg)
    ImageView aiPreloadBg;
    @BindView(R.id.ai_back)
    ImageView aiBack;
    @BindView(R.id.ai_preload_goal_view)
    AiDialogGoalView aiPreloadGoalView;
    @BindView(R.id.ai_preload_layout)
    LinearLayout aiPreloadLayout;
    @BindView(R.id.ai_audio_pic)
    ImageView aiAudioPic;
    @BindView(R.id.ai_listen_recycler)
    RecyclerView aiListenRecycler;
    @BindView(R.id.ai_title_layout)
    LinearLayout aiTitleLayout;
    @BindView(R.id.ai_listen_and_look_layout)
    LinearLayout aiListenAndLookLayout;
    @BindView(R.id.ai_download_audio_progress_bar)
    SeekBar aiDownloadAudioProgressBar;
    @BindView(R.id.ai_download_audio_progress_text)
    TextView aiDownloadAudioProgressText;
    @BindView(R.id.ai_download_audio_progress_layout)
    LinearLayout aiDownloadAudioProgressLayout;
    @BindView(R.id.ai_scene_import_title_listen)
    TextView aiSceneImportTitleListen;
    @BindView(R.id.ai_scene_import_title_look)
    TextView aiSceneImportTitleLook;
    @BindView(R.id.ai_scene_import_title_check)
    TextView aiSceneImportTitleCheck;
    @BindView(R.id.ai_look_recycler)
    RecyclerView aiLookRecycler;
    @BindView(R.id.ai_bottom_layout)
    RelativeLayout aiBottomLayout;
    @BindView(R.id.ai_listen_control_layout)
    LinearLayout aiListenControlLayout;
    @BindView(R.id.ai_listen_control_progress)
    ProgressBar aiListenControlProgress;
    @BindView(R.id.ai_listen_control_btn)
    ImageView aiListenControlBtn;
    @BindView(R.id.ai_listen_control_text)
    TextView aiListenControlText;
    @BindView(R.id.ai_listen_slow_btn)
    ImageView aiListenSlowBtn;
    @BindView(R.id.ai_next_step_btn)
    TextView aiNextStepBtn;
    @BindView(R.id.ai_check_icon)
    ImageView aiCheckIcon;
    @BindView(R.id.ai_check_name)
    TextView aiCheckName;
    @BindView(R.id.ai_check_content)
    TextView aiCheckContent;
    @BindView(R.id.ai_check_question)
    TextView aiCheckQuestion;
    @BindView(R.id.ai_check_answer_mark_first)
    ImageView aiCheckAnswerMarkFirst;
    @BindView(R.id.ai_check_answer_content_first)
    TextView aiCheckAnswerContentFirst;
    @BindView(R.id.ai_check_answer_layout_first)
    RelativeLayout aiCheckAnswerLayoutFirst;
    @BindView(R.id.ai_check_answer_mark_second)
    ImageView aiCheckAnswerMarkSecond;
    @BindView(R.id.ai_check_answer_content_second)
    TextView aiCheckAnswerContentSecond;
    @BindView(R.id.ai_check_answer_layout_second)
    RelativeLayout aiCheckAnswerLayoutSecond;
    @BindView(R.id.ai_check_tip_content)
    TextView aiCheckTipContent;
    @BindView(R.id.ai_check_tip_layout)
    LinearLayout aiCheckTipLayout;
    @BindView(R.id.ai_check_layout)
    ScrollView aiCheckLayout;

    /**
     * Set once the user moves on to the script or check stage, or at once when the lesson is
     * already finished; the listen tab only clears those titles' activated look after they are
     * unlocked.
     */
    boolean lookUnlocked;
    boolean checkUnlocked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so playback callbacks reach this fragment
        // for its whole life, not only while its view exists.
        AudioController.getInstance().registerListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ai_scene_import, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews runs before prepareData so the views and adapters exist before any download
        // callback calls showPreload.
        setupViews();
        StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_load", new String[]{lessonId});
        prepareData();
    }

    private void setupViews() {
        ((NewQuestionsActivity) getActivity()).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tab = "";
                if (currentTab == TAB_LISTEN) {
                    tab = "listen";
                } else if (currentTab == TAB_SCRIPT) {
                    tab = "script";
                } else if (currentTab == TAB_CHECK) {
                    tab = "check";
                }
                Log.d(LOG_TAG, "onClick: back打点");
                StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_summarypage_load", new String[]{lessonId, tab, lessonId});
            }
        });
        // dialogues is still null here because prepareData runs later, so the listen branch of
        // switchTab skips its list reset on this first call.
        switchTab(TAB_LISTEN);
        // For example, on a screen with density 2, 14, 150 and 20 dp become 28, 300 and 40 px.
        itemSpacing = StringUtils.dp2px(getContext(), 14);
        maxAudioBarWidth = StringUtils.dp2px(getContext(), 150);
        widthPerSecond = StringUtils.dp2px(getContext(), 20);

        // The bubble content is inflated once and reused; each key-word tap only swaps its two
        // texts and its anchor.
        View bubbleView = getActivity().getLayoutInflater().inflate(R.layout.ai_scene_import_bubble_dialog, null);
        bubbleWord = (TextView) bubbleView.findViewById(R.id.ai_bubble_word);
        bubbleTrans = (TextView) bubbleView.findViewById(R.id.ai_bubble_trans);
        bubbleDialog = new BubbleDialog(getActivity()).setContent(bubbleView).setStatusBarOffset(true).disableDim().setArrowOffset(0).setTouchPassThrough(false, true)
                .setArrowMode(BubbleDialog.Mode.AROUND);

        // Tying vertical scrolling to listenEnabled keeps the user from dragging the list while
        // rows auto-advance.
        aiListenRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return listenEnabled;
            }
        });
        // Giving every row except the first a top offset puts itemSpacing between rows but not
        // above the first row.
        aiListenRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildPosition(view) != 0)
                    outRect.top = itemSpacing;
            }
        });
        listenAdapter = new ListenAdapter();
        aiListenRecycler.setAdapter(listenAdapter);

        aiLookRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        aiLookRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildPosition(view) != 0)
                    outRect.top = itemSpacing;
            }
        });
        lookAdapter = new LookAdapter();
        aiLookRecycler.setAdapter(lookAdapter);

        // A finished lesson makes the script and check tabs reachable at once, without replaying
        // the listen stage.
        if (finished) {
            lookUnlocked = true;
            checkUnlocked = true;
            aiSceneImportTitleLook.setEnabled(true);
            aiSceneImportTitleCheck.setEnabled(true);
        }
    }


    private void showPreload() {
        // This runs only after every dialogue audio has been counted, so the download progress can
        // go away.
        aiDownloadAudioProgressLayout.setVisibility(View.GONE);
        if (preload != null) {
            aiPreloadLayout.setVisibility(View.VISIBLE);
            // With no background audio the goal is shown and played at once. Otherwise the
            // background plays first, and onPlayStateChanged swaps in the goal when that audio
            // completes.
            if (TextUtils.isEmpty(preload.getBackgroundAudio())) {
                aiPreloadGoalView.setTexts("这一课的目标", preload.getGoal(), "GO");
                playSound(preload.getGoalAudio());
            } else {
                aiPreloadGoalView.setTexts("背景介绍", preload.getBackground(), "GO");
                playSound(preload.getBackgroundAudio());
            }
            // Hiding the overlay matters beyond looks, because onPlayProgress and
            // onPlayStateChanged check its visibility to decide whether audio events belong to the
            // intro or to the tabs.
            aiPreloadGoalView.setOnButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aiPreloadLayout.setVisibility(View.GONE);
                    AiUtils.playClickSound();
                    StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_intropage_gobutton_click", new String[]{lessonId});
                }
            });
            StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_intropage_load", new String[]{lessonId});
        }
        // Both adapters get the same list object, so flags set on a bean (progress, looking) are
        // seen by both.
        if (AiUtils.safeSize(dialogues) > 0) {
            listenAdapter.setDialogues(dialogues);
            lookAdapter.setDialogues(dialogues);
            Glide.with(getContext()).load(dialogues.get(0).getDia_image()).into(aiAudioPic);
        }
        // Restarts the check stage at its first question whenever the data is reloaded.
        if (AiUtils.safeSize(checkQuestions) > 0) {
            checkIndex = 0;
        }
    }

    private void prepareData() {
        // The progress bar only displays progress; it is not focusable.
        aiDownloadAudioProgressBar.setFocusable(false);
        aiDownloadAudioProgressLayout.setVisibility(View.VISIBLE);
        if (newQuestion != null) {
            questionId = newQuestion.getId();
            // These fields identify the question in the submitted result; master and userAnswer
            // are added later at submit time.
            result = new AiChoiceLeadInResult();
            result.setBookId(bookId);
            result.setLessonId(lessonId);
            result.setQuestionType("choice_lead_in");
            result.setQid(questionId);
            result.setUnitId(unitId);
            result.setUnitLast(isLastQuestion());
            ChoiceLeadIn choiceLeadIn = null;
            // A parse failure only shows a toast ("failed to parse question data"); choiceLeadIn
            // stays null, so both lists stay as they were.
            try {
                choiceLeadIn = JsonUtils.getGson().fromJson(newQuestion.getJsonData(), ChoiceLeadIn.class);
            } catch (Exception e) {
                ToastHelper.makeToast("解析题目数据失败").show();
            }
            if (choiceLeadIn != null) {
                dialogues = choiceLeadIn.getDialogues();
                checkQuestions = choiceLeadIn.getCheck_quetions();
            }
        }
        if (preload != null)
            Glide.with(getContext()).load(preload.getImage()).into(aiPreloadBg);

        // Reset before counting so a second prepareData run starts again from zero; the total is
        // one slot per dialogue.
        downloadedCount.set(0);
        totalAudioCount = AiUtils.safeSize(dialogues);
        if (totalAudioCount > 0) {
            for (ChoiceLeadIn.DialoguesBean dialoguesBean : dialogues) {
                // A row without audio is counted at once; others are counted when the cache
                // reports back. With 4 dialogues and one empty audio, one count happens here and
                // three come through the callbacks.
                if (TextUtils.isEmpty(dialoguesBean.getDia_audio())) {
                    Log.d(LOG_TAG, "downloadAudios: isEmpty ");
                    onAudioDownloaded();
                } else {
                    Log.d(LOG_TAG, "downloadAudios: " + dialoguesBean.getDia_audio());
                    CacheResource.getInstance().getCacheResource(this, dialoguesBean.getDia_audio());
                }
            }
        }
    }

    private void onAudioDownloaded() {
        // Integer percent of settled audios: with 3 dialogues the bar reads 33, 66, then 100.
        int loadedCount = downloadedCount.incrementAndGet();
        updateDownloadProgress(loadedCount * 100 / totalAudioCount);
        // The equality holds for exactly one increment, so showPreload is scheduled once per
        // round; the 50 ms post runs it after the current callback returns.
        if (loadedCount == totalAudioCount) { //全部音频处理完毕
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPreload();
                }
            }, 50);
        }
    }

    @Override
    public void onProgress(int progress, String id) {
    }

    @Override
    public void onResourcesCompleted(String resourcesId, CompletedResource completedResource) {
        Log.d(LOG_TAG, "onResourcesCompleted: " + resourcesId);
        // Each requested audio reports back here or in onResourcesError, and both feed the same
        // counter.
        onAudioDownloaded();
    }

    @Override
    public void onResourcesError(String resourcesId, DownloadError error) {
        Log.d(LOG_TAG, "onResourcesError: " + resourcesId);
        // A failed download still counts as settled, so one bad file does not leave the screen
        // stuck on the progress bar.
        onAudioDownloaded();
    }

    private void updateDownloadProgress(int progress) {
        aiDownloadAudioProgressBar.setProgress(progress);
        aiDownloadAudioProgressText.setText(progress + "%");
    }

    @Override
    protected void initRecordEngine() {
        super.initRecordEngine();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting currentTab to -1 gets past switchTab's same-tab guard, so leaving the screen
        // during listening stops audio and resets the listen stage to its start.
        if (currentTab == TAB_LISTEN) {
            currentTab = -1;
            switchTab(TAB_LISTEN);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioController.getInstance().unregisterListener(this);
    }

    @OnClick({R.id.ai_back, R.id.ai_next_step_btn, R.id.ai_scene_import_title_listen, R.id.ai_scene_import_title_look, R.id.ai_scene_import_title_check,
            R.id.ai_check_answer_layout_first, R.id.ai_check_answer_layout_second, R.id.ai_listen_control_btn, R.id.ai_listen_slow_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ai_back:
                // The in-layout back icon closes the whole activity.
                getActivity().finish();
                break;
            case R.id.ai_next_step_btn:
                // Chooses the action by the button's current label, which switchTab,
                // showCheckQuestion and the listen-completion code set from string resources; an
                // action only runs while the label equals one of these literals.
                switch (aiNextStepBtn.getText().toString()) {
                    // Start play: hides the button and plays row 0 after 500 ms. listenEnabled is
                    // still false from switchTab, so each completion then auto-advances.
                    case "开始播放":
                        AiUtils.playClickSound();
                        aiNextStepBtn.setVisibility(View.GONE);
                        listenIndex = 0;
                        maxReachedIndex = listenIndex;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playDialogueAudio(dialogues.get(listenIndex).getDia_audio());
                                StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_recording_play",
                                        new String[]{lessonId, "listen", "auto", dialogues.get(listenIndex).getDia_text()});
                            }
                        }, 500);
                        // Percent of rows already passed: at index 0 this is 0; with 5 rows and
                        // index 2 it would be 40.
                        aiListenControlProgress.setProgress(listenIndex * 100 / dialogues.size());
                        StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_playbutton_click", new String[]{lessonId, "play"});
                        break;
                    case "看剧本":
                        // Unlocks the script title for good, so coming back to the listen tab no
                        // longer resets it.
                        lookUnlocked = true;
                        aiSceneImportTitleLook.setEnabled(true);
                        switchTab(TAB_SCRIPT);
                        AiUtils.playClickSound();
                        StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_scriptbutton_click", new String[]{lessonId, "listen"});
                        break;
                    case "去检验":
                        // The check title itself is enabled inside showCheckQuestion, which
                        // switchTab(TAB_CHECK) calls.
                        checkUnlocked = true;
                        switchTab(TAB_CHECK);
                        AiUtils.playClickSound();
                        StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_checkbutton_click", new String[]{lessonId, "script"});
                        break;
                    // Next question: the answer is uploaded and submitted first. A non-activated
                    // button means more questions remain, so the next one is shown only after the
                    // server reports success; an activated button (last question) submits without
                    // advancing.
                    case "下一题":
                        AiUtils.playClickSound();
                        result.setLessonLast(isLastQuestion());
                        result.setMaster(this.master);
                        result.setUserAnswer(this.userAnswer);

                        AiCollectOption collectOption = new AiCollectOption(this.userAnswer, this.master);
                        uploadCollectOption(collectOption);
                        if (!aiNextStepBtn.isActivated()) {
                            submitNewResultWithCallback(result, new ResponseCallback() {
                                @Override
                                public void onSuccess(BaseResponse baseResponse) {
                                    showCheckQuestion(checkIndex + 1);
                                }

                                @Override
                                public void onFailure(int reasonInt, String reasonStr) {
                                }
                            });
                            StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_nextbutton_click", new String[]{lessonId, lessonId});
                        } else
                            submitNewResult(result);
                        break;
                    // Done: the same upload and submit as the last-question path, with its own log
                    // event.
                    case "完成":
                        AiUtils.playClickSound();
                        result.setLessonLast(isLastQuestion());
                        result.setMaster(this.master);
                        result.setUserAnswer(this.userAnswer);

                        AiCollectOption option = new AiCollectOption(this.userAnswer, this.master);
                        uploadCollectOption(option);
                        submitNewResult(result);
                        StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_finishbutton_click", new String[]{lessonId});
                        break;
                }
                break;
            case R.id.ai_scene_import_title_listen:
                // switchTab ignores a tap on the tab already shown, but the click is still logged.
                switchTab(TAB_LISTEN);
                StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_listentab_click", new String[]{lessonId});
                break;
            case R.id.ai_scene_import_title_look:
                switchTab(TAB_SCRIPT);
                StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_scripttab_click", new String[]{lessonId});
                break;
            case R.id.ai_scene_import_title_check:
                switchTab(TAB_CHECK);
                StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_checktab_click", new String[]{lessonId});
                break;
            case R.id.ai_check_answer_layout_first:
                // The two option rows map to option indices 0 and 1 of the current question.
                onCheckOptionSelected(0);
                break;
            case R.id.ai_check_answer_layout_second:
                onCheckOptionSelected(1);
                break;
            case R.id.ai_listen_control_btn:
                // An activated control button means listening is paused (set in the else branch
                // below), so this tap resumes.
                if (aiListenControlBtn.isActivated()) {
                    // Resume rule: after a completed row, move to the next one; after a stop,
                    // replay the same row; while audio is still playing or in any other state,
                    // ignore the tap.
                    if (playState == PlayState.Complete) {
                        listenIndex++;
                    } else if (playState != PlayState.Stop) {
                        break;
                    }
                    // listenIndex equals the row count only after the last row completed and was
                    // stepped past, so the listen stage ends and the script button appears.
                    if (listenIndex == AiUtils.safeSize(dialogues)) {
                        aiListenControlProgress.setProgress(100);
                        aiNextStepBtn.setText(R.string.ai_scene_import_title_look);
                        aiNextStepBtn.setVisibility(View.VISIBLE);
                        listenEnabled = true;
                    } else {
                        // Back to auto-play mode: scrolling and row taps are off again and
                        // completions advance on their own.
                        listenEnabled = false;
                        aiListenControlBtn.setActivated(false);
                        aiListenControlText.setText(R.string.ai_scene_import_continue_play);
                        // Keeps maxReachedIndex as the highest row played, so later row taps are
                        // limited to heard dialogue.
                        if (maxReachedIndex < listenIndex) maxReachedIndex = listenIndex;
                        playDialogueAudio(dialogues.get(listenIndex).getDia_audio());
                        StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_recording_play",
                                new String[]{lessonId, "listen", "auto", dialogues.get(listenIndex).getDia_text()});
                        Glide.with(getContext()).load(dialogues.get(listenIndex).getDia_image()).into(aiAudioPic);
                        listenAdapter.updateProgress(listenIndex, 0);
                        aiListenControlProgress.setProgress(listenIndex * 100 / dialogues.size());
                        ((LinearLayoutManager) aiListenRecycler.getLayoutManager()).scrollToPositionWithOffset(listenIndex, 0);
                        StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_playbutton_click", new String[]{lessonId, "play"});
                    }
                } else {
                    // Pausing stops audio and allows scrolling and tapping any row up to
                    // maxReachedIndex while paused.
                    stopSound();
                    listenEnabled = true;
                    aiListenControlBtn.setActivated(true);
                    aiListenControlText.setText(R.string.ai_scene_import_stop_play);
                    StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_playbutton_click", new String[]{lessonId, "pause"});
                }
                break;
            case R.id.ai_listen_slow_btn:
                // Only toggles the flag; playDialogueAudio reads it on the next row that starts.
                aiListenSlowBtn.setActivated(!aiListenSlowBtn.isActivated());
                break;
        }
    }


    @Override
    public void onPlayProgress(String path, int progress, int total) {
        super.onPlayProgress(path, progress, total);
        // Progress goes to the current row only in the listen tab, after the intro overlay is gone
        // and not for the click sound. For example, 1500 of 6000 gives 25.
        if (currentTab == TAB_LISTEN && listenIndex < AiUtils.safeSize(dialogues)
                && aiPreloadLayout.getVisibility() != View.VISIBLE && !"file:///android_asset/ai_click.mp3".equals(path))
            listenAdapter.updateProgress(listenIndex, (int) (((float) progress) / total * 100));
    }

    /**
     * Last playback state of any audio except the click sound; starts as Null, which the resume
     * and row-tap checks treat as not finished.
     */
    PlayState playState = PlayState.Null;

    @Override
    public void onPlayStateChanged(String path, PlayState state) {
        Log.d(LOG_TAG, "onPlayState: " + state);
        super.onPlayStateChanged(path, state);
        // Returning before playState is set keeps a click sound from hiding the real state of the
        // dialogue audio.
        if ("file:///android_asset/ai_click.mp3".equals(path)) { //点击音效 忽略
            return;
        }
        playState = state;
        if (state == PlayState.Complete) {
            if (aiPreloadLayout.getVisibility() == View.VISIBLE) {
                // The title tells whether the background part just ended; if so, the goal text and
                // audio follow, and after the goal audio nothing more chains.
                if ("背景介绍".equals(aiPreloadGoalView.getTitle().toString())) {
                    aiPreloadGoalView.setTexts("这一课的目标", preload.getGoal(), "GO");
                    // Posting starts the next audio after this state callback has returned instead
                    // of from inside it.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            playSound(preload.getGoalAudio());
                        }
                    });
                }
            } else {
                switch (currentTab) {
                    case TAB_LISTEN:
                        listenAdapter.updateProgress(listenIndex, 100);
                        // Only auto-play mode advances; when paused or after the end, a completion
                        // just fills the row's bar.
                        if (!listenEnabled) {
                            // The last row finished: the listen stage ends here instead of
                            // scheduling a row past the list.
                            if (listenIndex == dialogues.size() - 1) {
                                aiListenControlProgress.setProgress(100);
                                aiNextStepBtn.setText(R.string.ai_scene_import_title_look);
                                aiNextStepBtn.setVisibility(View.VISIBLE);
                                listenEnabled = true;
                            } else { //还没播放完
                                // Posted, so the next row starts after this callback returns; it
                                // repeats the resume steps of the control button without its log
                                // of a button click.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listenIndex++;
                                        if (maxReachedIndex < listenIndex) maxReachedIndex = listenIndex;
                                        playDialogueAudio(dialogues.get(listenIndex).getDia_audio());
                                        StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_recording_play",
                                                new String[]{lessonId, "listen", "auto", dialogues.get(listenIndex).getDia_text()});
                                        Glide.with(getContext()).load(dialogues.get(listenIndex).getDia_image()).into(aiAudioPic);
                                        listenAdapter.updateProgress(listenIndex, 0);
                                        aiListenControlProgress.setProgress(listenIndex * 100 / dialogues.size());
                                        ((LinearLayoutManager) aiListenRecycler.getLayoutManager()).scrollToPositionWithOffset(listenIndex, 0);
                                    }
                                });
                            }
                        }
                        break;
                    case TAB_SCRIPT:
                        // In the script tab a completed clip clears the play icon of the row that
                        // started it.
                        if (lookPlayingIndex >= 0) lookAdapter.setLooking(lookPlayingIndex, false);
                        break;
                }
            }

        } else if (playState == PlayState.Stop) {
            switch (currentTab) {
                case TAB_LISTEN:
                    break;
                case TAB_SCRIPT:
                    // A stop in the script tab clears the playing row's icon, the same as a
                    // completion; a stop in the listen tab changes nothing.
                    if (lookPlayingIndex >= 0) lookAdapter.setLooking(lookPlayingIndex, false);
                    break;
            }
        }
    }

    private void playDialogueAudio(String uri) {
        // Slow mode stops the controller, prepares the file and passes 30 to playSlowly; normal
        // speed goes through the inherited playSound.
        if (aiListenSlowBtn.isActivated()) { //慢速播放
            AudioController.getInstance().stop();
            AudioController.getInstance().prepare(uri);
            AudioController.getInstance().playSlowly(uri, 30);
        } else {
            playSound(uri);
        }
    }


    @Override
    protected void stopSound() {
        // Beyond the inherited stop, also stops the shared AudioController, which slow playback
        // uses directly.
        super.stopSound();
        AudioController.getInstance().stop();
    }

    private void switchTab(int tab) {
        // Same-tab calls return early, so a tab's state resets only when the tab actually changes.
        if (tab == currentTab) return;
        currentTab = tab;
        // Any audio from the tab being left stops before the new one is set up.
        stopSound();

        switch (tab) {
            case TAB_LISTEN:
                aiBottomLayout.setVisibility(View.VISIBLE);
                aiNextStepBtn.setText(R.string.ai_scene_import_start_play);
                aiNextStepBtn.setVisibility(View.VISIBLE);
                // The listen stage always restarts in auto-play mode at normal speed, with the
                // control button not paused.
                aiListenControlBtn.setActivated(false);
                aiListenControlText.setText(R.string.ai_scene_import_continue_play);
                aiListenSlowBtn.setActivated(false);
                aiCheckLayout.setVisibility(View.GONE);
                aiListenAndLookLayout.setVisibility(View.VISIBLE);
                aiListenRecycler.setVisibility(View.VISIBLE);
                aiLookRecycler.setVisibility(View.GONE);
                listenEnabled = false;
                if (dialogues != null) {
                    Glide.with(getContext()).load(dialogues.get(0).getDia_image()).into(aiAudioPic);
                    // Clears every row's saved progress so rebound rows show empty bars again.
                    for (ChoiceLeadIn.DialoguesBean dialoguesBean : dialogues) {
                        dialoguesBean.setAudio_progress(0);
                    }
                    listenAdapter.setDialogues(dialogues);
                    ((LinearLayoutManager) aiListenRecycler.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
                // Titles of locked tabs are left alone; only unlocked ones lose their selected
                // look.
                aiSceneImportTitleListen.setActivated(true);
                if (lookUnlocked)
                    aiSceneImportTitleLook.setActivated(false);
                if (checkUnlocked)
                    aiSceneImportTitleCheck.setActivated(false);
                break;
            case TAB_SCRIPT:
                aiBottomLayout.setVisibility(View.VISIBLE);
                aiNextStepBtn.setText(R.string.ai_scene_import_goto_check);
                aiNextStepBtn.setVisibility(View.VISIBLE);
                // Shows the first dialogue's picture again, as a script row tap later replaces it.
                Glide.with(getContext()).load(dialogues.get(0).getDia_image()).into(aiAudioPic);
                // A row left marked as playing from an earlier visit is cleared, since switching
                // tabs stopped the sound.
                if (lookPlayingIndex >= 0)
                    lookAdapter.setLooking(lookPlayingIndex, false);

                aiCheckLayout.setVisibility(View.GONE);
                aiListenAndLookLayout.setVisibility(View.VISIBLE);
                aiListenRecycler.setVisibility(View.GONE);
                aiLookRecycler.setVisibility(View.VISIBLE);
                ((LinearLayoutManager) aiLookRecycler.getLayoutManager()).scrollToPositionWithOffset(0, 0);

                aiSceneImportTitleListen.setActivated(false);
                aiSceneImportTitleLook.setActivated(true);
                aiSceneImportTitleCheck.setActivated(false);
                break;
            case TAB_CHECK:
                // Entering the check tab always restarts at question 0, whatever was answered
                // before.
                showCheckQuestion(0);
                StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_question_load", new String[]{lessonId, lessonId});
                break;
        }
    }

    void showCheckQuestion(int index) {
        // Sets up one question; master starts false and becomes true only if the chosen option is
        // correct.
        checkIndex = index;
        master = false;
        aiBottomLayout.setVisibility(View.GONE);
        aiCheckLayout.setVisibility(View.VISIBLE);
        aiListenAndLookLayout.setVisibility(View.GONE);

        // Hides the tip and the answer marks and re-enables both options, so each question starts
        // unanswered.
        aiCheckTipLayout.setVisibility(View.GONE);
        aiCheckAnswerMarkFirst.setVisibility(View.GONE);
        aiCheckAnswerMarkSecond.setVisibility(View.GONE);
        aiCheckAnswerMarkFirst.setActivated(false);
        aiCheckAnswerMarkSecond.setActivated(false);
        aiCheckAnswerContentFirst.setActivated(false);
        aiCheckAnswerContentSecond.setActivated(false);
        aiCheckAnswerLayoutFirst.setEnabled(true);
        aiCheckAnswerLayoutSecond.setEnabled(true);

        aiSceneImportTitleListen.setActivated(false);
        aiSceneImportTitleLook.setActivated(false);
        aiSceneImportTitleCheck.setActivated(true);
        // Only the first two options are shown; the layout has two answer rows.
        ChoiceLeadIn.CheckQuetionsBean checkQuestion = checkQuestions.get(index);

        aiSceneImportTitleCheck.setEnabled(true);

        Glide.with(getContext()).load(checkQuestion.getSpeaker_avatar()).transform(new CircleCropTransform(getContext())).into(aiCheckIcon);
        aiCheckName.setText(checkQuestion.getSpeaker_name());
        aiCheckContent.setText(checkQuestion.getDia_text());
        aiCheckQuestion.setText(checkQuestion.getContent());
        aiCheckAnswerContentFirst.setText(checkQuestion.getOptions().get(0).getOption());
        aiCheckAnswerContentSecond.setText(checkQuestion.getOptions().get(1).getOption());
        // The explanation is HTML and is set only when present, so an empty one keeps the previous
        // question's tip text.
        if (!TextUtils.isEmpty(checkQuestion.getExplanation()))
            aiCheckTipContent.setText(Html.fromHtml(checkQuestion.getExplanation()));
        // Labels the button next question before the last-question check.
        aiNextStepBtn.setText(R.string.ai_scene_import_next_question);

        // With 3 questions, indices 0 and 1 leave the button not activated (advance after submit);
        // index 2 activates it. The label becomes done only when isFirstQuestion() is false.
        if (index < AiUtils.safeSize(checkQuestions) - 1) {
            aiNextStepBtn.setActivated(false);
        } else {
            if (!isFirstQuestion())
                aiNextStepBtn.setText(R.string.ai_scene_import_done);
            aiNextStepBtn.setActivated(true);
        }
    }

    void onCheckOptionSelected(int index) {
        // Selecting an option reveals the tip and the next-step button.
        aiCheckTipLayout.setVisibility(View.VISIBLE);
        aiBottomLayout.setVisibility(View.VISIBLE);
        aiNextStepBtn.setVisibility(View.VISIBLE);
        // Both options are disabled, so each question takes one answer until showCheckQuestion
        // resets them.
        aiCheckAnswerLayoutFirst.setEnabled(false);
        aiCheckAnswerLayoutSecond.setEnabled(false);

        if (index == 0) {
            aiCheckAnswerMarkFirst.setVisibility(View.VISIBLE);
            if (checkQuestions.get(checkIndex).getOptions().get(0).isCorrect()) {
                aiCheckAnswerMarkFirst.setActivated(true);
                master = true;
                playRightSound();
                StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_scriptbutton_do",
                        new String[]{lessonId, lessonId, checkQuestions.get(checkIndex).getOptions().get(0).getOption(), "true"});
            } else {
                playWrongSound();
                StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_scriptbutton_do",
                        new String[]{lessonId, lessonId, checkQuestions.get(checkIndex).getOptions().get(0).getOption(), "false"});
            }
        } else if (index == 1) {
            aiCheckAnswerMarkSecond.setVisibility(View.VISIBLE);
            if (checkQuestions.get(checkIndex).getOptions().get(1).isCorrect()) {
                aiCheckAnswerMarkSecond.setActivated(true);
                master = true;
                playRightSound();
                StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_scriptbutton_do",
                        new String[]{lessonId, lessonId, checkQuestions.get(checkIndex).getOptions().get(1).getOption(), "true"});
            } else {
                playWrongSound();
                StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_scriptbutton_do",
                        new String[]{lessonId, lessonId, checkQuestions.get(checkIndex).getOptions().get(1).getOption(), "false"});
            }
        }
        // Recorded whether right or wrong; the next and done actions send it along with master.
        userAnswer = checkQuestions.get(checkIndex).getOptions().get(index).getOption();
    }

    /**
     * Script list: one card per dialogue with speaker, text, key-word links and translation;
     * tapping a card or its text toggles that row's audio.
     */
    class LookAdapter extends RecyclerView.Adapter {
        /**
         * Empty until setDialogues is given a non-empty list, so getItemCount is 0 before the data
         * arrives.
         */
        List<ChoiceLeadIn.DialoguesBean> dialogues = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindLookItem((LookViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createLookItemHolder(parent, viewType);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            onAttachedLookItem((LookViewHolder) holder);
        }

        @Override
        public int getItemCount() {
            return dialogues.size();
        }

        /**
         * Null or empty input is ignored and the old list kept; otherwise the given list is
         * shared, not copied.
         */
        public void setDialogues(List<ChoiceLeadIn.DialoguesBean> dialogues) {
            if (dialogues == null || dialogues.size() == 0)
                return;
            this.dialogues = dialogues;
            this.notifyDataSetChanged();
        }

        /**
         * Updates the bean flag and, when that row is on screen, its play icon; off-screen rows
         * pick the flag up when bound or attached again.
         */
        public void setLooking(int index, boolean looking) {
            dialogues.get(index).setLooking(looking);
            RecyclerView.ViewHolder viewHolder = aiLookRecycler.findViewHolderForAdapterPosition(index);
            if (viewHolder != null && viewHolder instanceof LookViewHolder) {
                ((LookViewHolder) viewHolder).playBtn.setActivated(looking);
            }
        }

        /**
         * Re-syncs the play icon when a card reattaches, since setLooking can only reach cards
         * that were on screen at the time.
         */
        public void onAttachedLookItem(LookViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (holder.getLookPosition() != -1)
                holder.playBtn.setActivated(dialogues.get(holder.getLookPosition()).isLooking());
        }

        public LookViewHolder createLookItemHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the row's layout parameters come from the
            // RecyclerView's defaults.
            final View v = getActivity().getLayoutInflater().inflate(R.layout.ai_scene_import_look_item, null);
            return new LookViewHolder(v);
        }

        public void bindLookItem(final LookViewHolder holder, final int position) {
            // Stored so onAttachedLookItem can look up this card's bean later.
            holder.setLookPosition(position);

            Glide.with(getContext()).load(dialogues.get(position).getSpeaker_avatar()).transform(new CircleCropTransform(getContext())).into(holder.icon);
            holder.name.setText(dialogues.get(position).getSpeaker_name());

            String content = dialogues.get(position).getDia_text();
            List<ChoiceLeadIn.DialoguesBean.KeyWordsBean> keyWords = dialogues.get(position).getKey_words();

            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            if (AiUtils.safeSize(keyWords) > 0) {
                for (final ChoiceLeadIn.DialoguesBean.KeyWordsBean key_word : keyWords) {
                    int start = 0;
                    int end = 0;
                    if (content.contains(key_word.getWord())) {
                        start = content.indexOf(key_word.getWord());
                        end = start + key_word.getWord().length();
                    }
                    //没在content里面找到这个key_word

                    if (start != 0 || end != 0) {
                        builder.setSpan(new LinkSpan(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // Tapping a key word stops any row's playing look, since the word
                                // audio replaces it, then plays the word and shows the bubble on
                                // the tapped text view.
                                if (lookPlayingIndex >= 0)
                                    lookAdapter.setLooking(lookPlayingIndex, false);
                                playSound(key_word.getWord_audio());
                                StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_keyword_click", new String[]{lessonId, "script", key_word.getWord()});
                                bubbleWord.setText(key_word.getWord());
                                bubbleTrans.setText(key_word.getWord_cn());
                                bubbleDialog.setAnchor(v);
                                bubbleDialog.show();
                            }
                        }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            // The whole text gets a span that toggles the row's audio the same way as a card
            // click, so taps on plain text in the TextView still play the dialogue.
            builder.setSpan(new PlainSpan(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogues.get(position).isLooking()) {
                        dialogues.get(position).setLooking(false);
                        holder.playBtn.setActivated(false);
                        stopSound();
                    } else {
                        dialogues.get(position).setLooking(true); //播放这个
                        playSound(dialogues.get(position).getDia_audio());
                        StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_recording_play",
                                new String[]{lessonId, "script", "click", dialogues.get(position).getDia_text()});
                        Glide.with(getContext()).load(dialogues.get(position).getDia_image()).into(aiAudioPic);
                        // Clears the previous row's icon when another row starts, so only one card
                        // shows as playing.
                        if (lookPlayingIndex >= 0 && lookPlayingIndex != position)//关闭上一次播放的card
                            lookAdapter.setLooking(lookPlayingIndex, false);
                        holder.playBtn.setActivated(true);
                        lookPlayingIndex = position;
                    }
                }
            }), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            // A transparent highlight keeps the link touch from leaving a colored box over the
            // tapped text.
            holder.content.setHighlightColor(Color.TRANSPARENT);
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
            holder.content.setText(builder);


            holder.note.setText(dialogues.get(position).getDia_text_cn());

            // Restores the icon from the bean, as recycled views may carry another row's state.
            holder.playBtn.setActivated(dialogues.get(position).isLooking());
            // The card click repeats the plain-text toggle: stop if this row is marked playing,
            // otherwise play it and take over lookPlayingIndex.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogues.get(position).isLooking()) {
                        dialogues.get(position).setLooking(false);
                        holder.playBtn.setActivated(false);
                        stopSound();
                    } else {
                        dialogues.get(position).setLooking(true); //播放这个
                        playSound(dialogues.get(position).getDia_audio());
                        StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_recording_play",
                                new String[]{lessonId, "script", "click", dialogues.get(position).getDia_text()});
                        Glide.with(getContext()).load(dialogues.get(position).getDia_image()).into(aiAudioPic);
                        if (lookPlayingIndex >= 0 && lookPlayingIndex != position)//关闭上一次播放的card
                            lookAdapter.setLooking(lookPlayingIndex, false);
                        holder.playBtn.setActivated(true);
                        lookPlayingIndex = position;
                    }
                }
            });
        }


        class LookViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView name;
            ImageView playBtn;
            TextView content;
            TextView note;
            RelativeLayout layout;

            /**
             * -1 until the holder is bound; onAttachedLookItem skips unbound holders.
             */
            int lookPosition = -1;

            LookViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.look_item_icon);
                name = (TextView) itemView.findViewById(R.id.look_item_name);
                playBtn = (ImageView) itemView.findViewById(R.id.look_item_play_btn);
                content = (TextView) itemView.findViewById(R.id.look_item_content);
                note = (TextView) itemView.findViewById(R.id.look_item_note);
                layout = (RelativeLayout) itemView.findViewById(R.id.look_item_layout);
            }

            public int getLookPosition() {
                return lookPosition;
            }

            public void setLookPosition(int lookPosition) {
                this.lookPosition = lookPosition;
            }
        }
    }


    /**
     * Listen list: one row per dialogue with avatar, name and a progress bar whose width reflects
     * the audio length.
     */
    class ListenAdapter extends RecyclerView.Adapter {
        List<ChoiceLeadIn.DialoguesBean> dialogues = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindListenItem((ListenViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createListenItemHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return dialogues.size();
        }

        /**
         * Same rule as the script list: null or empty input keeps the current list, otherwise the
         * list is shared.
         */
        public void setDialogues(List<ChoiceLeadIn.DialoguesBean> dialogues) {
            if (dialogues == null || dialogues.size() == 0)
                return;
            this.dialogues = dialogues;
            this.notifyDataSetChanged();
        }

        /**
         * Saves the percent on the bean so a row bound later shows it, and updates the bar of the
         * row if it is on screen.
         */
        public void updateProgress(int index, int progress) {
            dialogues.get(index).setAudio_progress(progress);
            RecyclerView.ViewHolder viewHolder = aiListenRecycler.findViewHolderForAdapterPosition(index);
            if (viewHolder != null && viewHolder instanceof ListenViewHolder) {
                ((ListenViewHolder) viewHolder).progress.setProgress(progress);
            }
        }

        public ListenViewHolder createListenItemHolder(ViewGroup parent, int viewType) {
            final View v = getActivity().getLayoutInflater().inflate(R.layout.ai_scene_import_listen_item, null);
            return new ListenViewHolder(v);
        }

        public void bindListenItem(final ListenViewHolder holder, final int position) {
            Glide.with(getContext()).load(dialogues.get(position).getSpeaker_avatar()).transform(new CircleCropTransform(getContext())).into(holder.icon);
            holder.name.setText(dialogues.get(position).getSpeaker_name());
            // Shows progress already saved, e.g. 100 for rows finished before the user scrolled
            // away.
            holder.progress.setProgress(dialogues.get(position).getAudio_progress());
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap replays a row only when listening is paused or over, the row was
                    // already reached, and the player has completed or stopped.
                    if (listenEnabled && position <= maxReachedIndex && (playState == PlayState.Complete || playState == PlayState.Stop)) {
                        listenIndex = position;
                        playDialogueAudio(dialogues.get(listenIndex).getDia_audio());
                        StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_recording_play",
                                new String[]{lessonId, "listen", "click", dialogues.get(listenIndex).getDia_text()});
                        Glide.with(getContext()).load(dialogues.get(listenIndex).getDia_image()).into(aiAudioPic);
                        listenAdapter.updateProgress(listenIndex, 0);
                        aiListenControlProgress.setProgress(listenIndex * 100 / dialogues.size());
                    }
                }
            });
            // Duration is looked up once per row from the player and cached on the bean; 0 means
            // not known yet.
            if (dialogues.get(position).getAudio_duration() == 0) {
                dialogues.get(position).setAudio_duration(AudioPlayer.getInstance().getDuration(dialogues.get(position).getDia_audio()));
            }
            long duration = dialogues.get(position).getAudio_duration();
            if (duration != 0) {
                // Width is duration in ms times pixels per second over 1000, then capped. With 40
                // px per second, 4500 ms gives 180 px and 9000 ms gives 360, cut to a 300 px cap.
                // A duration still 0 leaves the layout width untouched.
                int width = (int) ((float) duration * widthPerSecond / 1000f);
                if(width > maxAudioBarWidth)
                  width = maxAudioBarWidth;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.progress.getLayoutParams();
                params.width = width;
                holder.progress.setLayoutParams(params);
            }
        }


        class ListenViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView name;
            ProgressBar progress;
            RelativeLayout layout;

            ListenViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.listen_item_icon);
                name = (TextView) itemView.findViewById(R.id.listen_item_name);
                progress = (ProgressBar) itemView.findViewById(R.id.listen_item_progress);
                layout = (RelativeLayout) itemView.findViewById(R.id.listen_item_layout);
            }
        }
    }


    /**
     * Clickable span that keeps the text looking plain; used over the whole dialogue text to catch
     * taps.
     */
    class PlainSpan extends ClickableSpan {
        View.OnClickListener listener;

        public PlainSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (listener != null)
                listener.onClick(view);
        }

        /**
         * Leaving this empty skips ClickableSpan's default link color and underline.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
        }
    }

    /**
     * Clickable span drawn like a link; used on key words.
     */
    class LinkSpan extends ClickableSpan {
        View.OnClickListener listener;

        public LinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (listener != null)
                listener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // Key words are colored and underlined so they stand out from the plain-span text
            // around them.
            textPaint.setColor(getResources().getColor(R.color.color_ff3964));
            textPaint.setUnderlineText(true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the audio listener stays registered until onDestroy.
        unbinder.unbind();
    }
}
