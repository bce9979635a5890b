/*
 * Runs one video-dialogue question, from the optional intro card through recorded answers to the
 * submitted result. If the host activity allows, the intro plays background and then goal audio
 * until its button calls loadDialogueData; otherwise that call happens at once. The question JSON
 * becomes the first teacher scene in SceneAdapter, and its video plays. Each recording passes
 * through the base class scoring into parseScore and then uploadRecording; the server feedback can
 * add a video scene and decides what happens next. currentScene, levelPassed, scoreItem and the
 * inherited flags recording and sectionActive carry that state between callbacks.
 */
package com.sybelio.ai.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.sybelio.ai.api.AiFeedbackResult;
import com.sybelio.ai.api.AiVideoAnswerRequest;
import com.sybelio.ai.activity.AiConversationActivity;
import com.sybelio.ai.activity.NewQuestionsActivity;
import com.sybelio.ai.router.AiConstants;
import com.sybelio.ai.router.AiUtils;
import com.sybelio.ai.bean.AiClickCount;
import com.sybelio.ai.bean.AiScene;
import com.sybelio.ai.bean.CountScore;
import com.sybelio.ai.bean.Knowledge;
import com.sybelio.ai.bean.questiontype.VideoDialogue;
import com.sybelio.ai.bean.resulttype.AiVideoConversationResult;
import com.sybelio.ai.view.AiDialogFinishView;
import com.sybelio.ai.view.AiDialogGoalView;
import com.sybelio.ai.view.AiDialogTipView;
import com.sybelio.ai.view.AiHelpNewView;
import com.sybelio.ai.view.AiSceneRecordView;
import com.sybelio.ai.view.StrongTipDialog;
import com.sybelio.ai.view.FlipAnimation;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.utils.JsonUtils;
import com.sybelio.library.recordengine.RecordConfig;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads and changes fields it does not declare, such as recording, sectionActive, engine, score,
 * handler, preload, newQuestion and recordFilePath, so their meaning comes from the base class.
 */
public class AiQuestionVideoDialogueFragment extends VideoRecordFragment {
    /** Time of the last accepted record-button tap (taps within a second are ignored). */
    private long lastClickTime;
    private ListView dialogueList;
    private SceneAdapter dialogueAdapter;
    private View videoPlayer;
    private View flipParent;
    private LinearLayout preloadLayout;
    private ImageView preloadBackground;
    private AiDialogGoalView preloadGoalView;

    /**
     * countScore is what submitResult reports; its single item, scoreItem, is added to
     * countScore.items once in loadDialogueData and is then updated in place after every attempt.
     */
    private CountScore countScore = new CountScore();
    private CountScore.Item scoreItem = new CountScore.Item();
    /**
     * Voice URIs gathered by parseScore, one per scored attempt; submitResult sends a copy of
     * them.
     */
    private List<String> userAudioList = new ArrayList<>();
    /**
     * The user-bubble audio that was last started, kept so onAudioComplete can tell when that
     * audio has finished.
     */
    private String userAudioUrl;

    private TextView startVideoButton;
    private CustomAnimationList recordingAnimList;
    private AiSceneRecordView sceneRecordView;
    private ImageView helpButton;
    private AiHelpNewView helpView;

    /**
     * Starts as the first teacher scene; after each upload it becomes the last adapter item, which
     * is the feedback video scene if one came back, or otherwise the user's bubble.
     */
    private AiScene currentScene;
    private AiDialogFinishView finishView;
    /**
     * A list owned by the activity and fetched in loadDialogueData, so it stays null until that
     * method has run.
     */
    private LinkedList<String> playedUrls;
    /**
     * Pivot of both flip animations, filled in by initRecorder before any animation is built.
     */
    private int centerX, centerY;
    private FlipAnimation frontFlipAnim;
    private FlipAnimation backFlipAnim;

    /**
     * Each flip has two halves of flipDuration ms, so a full flip takes 700 ms; showCurrentScene
     * waits flipDuration * 2 for this reason.
     */
    private int flipDepth = 400, flipDuration = 350;

    /**
     * Grammar text from the question data, handed to the recorder as RecordConfig.text.
     */
    private String jsgfCombine;
    private StrongTipDialog popDialog;
    /**
     * Only ever set to true in this class, so once a pass has been recorded, every later
     * markStopped call either shows the finish view or submits.
     */
    private boolean levelPassed;
    private AiDialogTipView tipView;
    /**
     * Counts help, translation and replay taps since the last upload; the upload's statistics
     * event reads them and then resets them.
     */
    private AiClickCount clickCount = new AiClickCount();

    /**
     * Button type passed to the intro goal view and to the pop-tip dialog.
     */
    public static final String GO_BUTTON_TYPE = "GO";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ai_scene_dialogue, container, false);
        // Fills the inherited surfaceView field with the camera preview view from this layout.
        surfaceView = (GLSurfaceView) root.findViewById(R.id.ai_mCameraView);
        videoPlayer = root.findViewById(R.id.ai_video_player);
        flipParent = root.findViewById(R.id.ai_flip_parent);
        return root;
    }

    /**
     * Only computes the flip pivot and builds the two flip animations; the null check builds them
     * once per fragment instance, even if the view is created again.
     */
    private void initRecorder() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        centerX = dm.widthPixels / 2;
        centerY = dm.widthPixels / 2;
        if (frontFlipAnim == null) {
            createFrontFlipAnim();
            createBackFlipAnim();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds the views and listeners; this can already load the question and start its video.
        initViews(view);
        initRecorder();
    }

    private void initViews(View view) {
        // The dialogue list shows a growing transcript of teacher and user scenes through
        // SceneAdapter.
        dialogueList = (ListView) view.findViewById(R.id.ai_scene_list);
        dialogueAdapter = new SceneAdapter(getContext());
        dialogueList.setAdapter(dialogueAdapter);

        recordingAnimList = (CustomAnimationList) view.findViewById(R.id.ai_video_recording_anim);

        tipView = (AiDialogTipView) view.findViewById(R.id.ai_scene_tip);
        // Clears the inherited recording path, so the fragment begins with no recorded file.
        recordFilePath = null;

        finishView = (AiDialogFinishView) view.findViewById(R.id.ai_bottom_status);
        // The finish view becomes visible only on the last question; its button sends the result.
        finishView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitResult();
            }
        });

        sceneRecordView = (AiSceneRecordView) view.findViewById(R.id.ai_scene_record);
        startVideoButton = (TextView) view.findViewById(R.id.ai_start_video);

        helpButton = (ImageView) view.findViewById(R.id.ai_help);
        helpView = (AiHelpNewView) view.findViewById(R.id.ai_help_dialog);
        // Closing the help card brings back the help button that activateHelpCard hid.
        helpView.setOnCloseListener(new AiHelpNewView.OnCloseListener() {
            @Override
            public void onClose() {
                helpButton.setImageResource(R.drawable.ai_scene_help_clickable);
                helpButton.setVisibility(View.VISIBLE);
            }
        });
        // Toggles the help card. When opening it during a recording, the recording is first
        // dropped through the abandon path and the engine is cancelled, so no score arrives for a
        // take the user has walked away from.
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helpView.getVisibility() == View.VISIBLE) {
                    hideHelpCard();
                    helpButton.setImageResource(R.drawable.ai_scene_help_clickable);
                    helpButton.setVisibility(View.VISIBLE);
                } else {
                    if (recording) {
                        sceneRecordView.stopRecording();
                        hideRecordingAnim();
                        stopRecordingSection(true);

                        engine.cancel();
                    }

                    // Counts the tap for the upload statistics; the 2-point penalty itself is
                    // added inside activateHelpCard.
                    clickCount.helpClickCount++;
                    activateHelpCard(false);
                }
            }
        });

        // Switches from the video player to the camera side. Permission check uses request code
        // 123; when granted, it stops the video, clears the list highlight and flips to the front,
        // which sets sectionActive to true.
        startVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtils.checkPermissions(AiQuestionVideoDialogueFragment.this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}
                        , 123)) {
                    stopPlayer();
                    dialogueAdapter.setPlayingPosition(-1);
                    dialogueAdapter.notifyDataSetChanged();

                    flipToFront();
                    sceneRecordView.setVisibility(View.VISIBLE);
                    startVideoButton.setVisibility(View.GONE);

                    hidePopTip();
                }
                // Logged on every tap, whether or not the permissions were granted.
                StatisticsLogger.log("m_yHlg90Q3", "dialogue_mainpage_camera_click", lessonId, newQuestion.getId());
            }
        });
        // Stays disabled until setCameraState(false) enables it with the white icon.
        startVideoButton.setClickable(false);

        sceneRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: a tap within 1000 ms of the last accepted tap shows a toast and is
                // ignored; for example, after a tap accepted at 5000 ms, a tap at 5800 is dropped
                // and one at 6001 goes through. Only accepted taps move lastClickTime.
                if (System.currentTimeMillis() - lastClickTime <= 1000) {
                    ToastUtils.makeCustomToast("视频时间过短，请稍后点击").show();
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                toggleRecording();
            }
        });

        preloadLayout = (LinearLayout) view.findViewById(R.id.ai_scene_preload_layout);
        // The intro card is shown only when the question has preload data and the activity flag is
        // still set; clearing the flag at once means the intro appears a single time for that
        // activity. The host must be an AiConversationActivity, or the cast throws.
        if (preload != null && ((AiConversationActivity) getActivity()).isShowPreload()) {
            ((AiConversationActivity) getActivity()).setShowPreload(false);
            preloadBackground = (ImageView) view.findViewById(R.id.ai_preload_bg);
            preloadGoalView = (AiDialogGoalView) view.findViewById(R.id.ai_preload_goal_view);
            // Go hides the intro, stops its audio and only then loads the question, so the first
            // video starts once the intro is gone.
            preloadGoalView.setOnButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDialogueData();
                    preloadLayout.setVisibility(View.GONE);
                    stopSound();
                    AiUtils.playClickSound();

                    StatisticsLogger.log("m_yHlg90Q3", "dialogue_intropage_gobutton_click", lessonId);
                }
            });

            Glide.with(getActivity())
                    .load(preload.getImage())
                    .into(preloadBackground);

            // Without background audio the goal is shown and played straight away; with it, the
            // background is shown first, and onAudioComplete switches to the goal text and audio
            // when the background audio ends.
            if (TextUtils.isEmpty(preload.getBackgroundAudio())) {
                preloadGoalView.setTexts("这一课的目标", preload.getGoal(), GO_BUTTON_TYPE);
                playSound(preload.getGoalAudio());
            } else {
                preloadGoalView.setTexts("背景介绍", preload.getBackground(), GO_BUTTON_TYPE);
                playSound(preload.getBackgroundAudio());
            }

            StatisticsLogger.log("m_yHlg90Q3", "dialogue_intropage_load", lessonId, from);
        } else {
            // No intro: the question loads at once and the intro layout is hidden.
            loadDialogueData();
            preloadLayout.setVisibility(View.GONE);
        }

        // The back listener only logs an event.
        if (getActivity() instanceof NewQuestionsActivity) {
            ((NewQuestionsActivity) getActivity()).setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsLogger.log("m_yHlg90Q3", "dialogue_returnbutton_click", lessonId, newQuestion.getId());
                }
            });
        }
    }

    /**
     * auto is true only when showCurrentScene opens the card after a failed "E" level; a tap by
     * the user also clears the list highlight. Both ways hide the pop tip and the help button.
     */
    private void activateHelpCard(boolean auto) {
        helpView.showHelp();

        hidePopTip();
        helpButton.setVisibility(View.GONE);

        if (auto) {
            StatisticsLogger.log("m_yHlg90Q3", "dialogue_mainpage_helpcard_activate", lessonId, newQuestion.getId(), "auto_activation");
        } else {
            dialogueAdapter.setPlayingPosition(-1);
            dialogueAdapter.notifyDataSetChanged();
            StatisticsLogger.log("m_yHlg90Q3", "dialogue_mainpage_helpcard_activate", lessonId, newQuestion.getId(), "click");
        }

        // Every activation costs 2 points whether it was automatic or a tap; for example, two taps
        // and one automatic opening give a deduction of 6, which uploadRecording subtracts from
        // the level score.
        scoreItem.deduction += 2;
    }

    private void hideHelpCard() {
        helpView.hideHelp();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // stopRecordingSection(true) is used on every abandon path: pause, help, cancel and error.
        // stopRecordingSection(false) is used only for a normal stop, which shows loading and waits for a
        // score.
        if (recording) {
            sceneRecordView.stopRecording();
            hideRecordingAnim();
            stopRecordingSection(true);
        }

        // The dialog cannot be cancelled, and elsewhere its action button is enabled only when its
        // tip audio completes (see onAudioComplete); enabling it here keeps the dialog dismissible
        // after a pause.
        if (popDialog != null && popDialog.isShowing()) {
            popDialog.enableActionButton();
        }
    }

    /**
     * Called for record-button taps, for the recording timeout, and when the local prompt sound
     * asset finishes; the inherited recording flag chooses between starting and stopping.
     */
    private void toggleRecording() {
        if (!recording) {//startrecording
            if (PermissionUtils.checkPermissions(AiQuestionVideoDialogueFragment.this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}
                    , 123)) {
                stopSound();
                // Clears a playing highlight only if one is set, to avoid a needless list refresh.
                if (dialogueAdapter.getPlayingPosition() != -1) {
                    dialogueAdapter.setPlayingPosition(-1);
                    dialogueAdapter.notifyDataSetChanged();
                }

                // Opening the camera view, showing the dot animation and starting the recorder run
                // 100 ms later on the inherited handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCameraState(true);
                        showRecordingAnim();

                        beginRecording();
                    }
                }, 100);
            }
        } else {//stoprecording

            StatisticsLogger.log("m_yHlg90Q3", "dialogue_mainpage_recordingbutton_ckickend", lessonId, newQuestion.getId());
            // Normal stop: loading stays visible until uploadRecording's callback hides it, and
            // the help button stays hidden until the camera state is restored.
            showLoading();
            hideRecordingAnim();
            sceneRecordView.stopRecording();
            helpButton.setVisibility(View.GONE);
            stopRecordingSection(false);
        }
    }

    /**
     * sectionActive is cleared as soon as the flip begins, not when it ends, so checks made during
     * the 700 ms flip already see the player side.
     */
    private void flipToBack() {
        flipParent.startAnimation(backFlipAnim);
        sectionActive = false;
    }

    /**
     * First half of the flip to the player: it turns from 360 to 270 degrees with acceleration. At
     * that edge-on angle the end listener shows the video player and runs a second half from 90 to
     * 0, so the swap is never seen face-on.
     */
    private void createBackFlipAnim() {
        backFlipAnim = new FlipAnimation(360, 270, centerX, centerY, flipDepth, true);
        backFlipAnim.setDuration(flipDuration);
        backFlipAnim.setFillAfter(true);
        backFlipAnim.setInterpolator(new AccelerateInterpolator());
        backFlipAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                videoPlayer.setVisibility(View.VISIBLE);

                // A new second-half animation is made on each flip; fillAfter keeps the view at
                // its final angle.
                FlipAnimation rotateAnimation = new FlipAnimation(90, 0, centerX, centerY, flipDepth, false);
                rotateAnimation.setDuration(flipDuration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                flipParent.startAnimation(rotateAnimation);
            }
        });
    }

    /**
     * sectionActive is set when the flip starts; the camera side is treated as active from the
     * first frame.
     */
    private void flipToFront() {
        flipParent.startAnimation(frontFlipAnim);
        sectionActive = true;
    }

    /**
     * Mirror of the back flip: 0 to 90 degrees, hide the player at edge-on, then 270 to 360. The
     * player is made INVISIBLE, which showCurrentScene reads to decide whether a flip is needed.
     */
    private void createFrontFlipAnim() {
        frontFlipAnim = new FlipAnimation(0, 90, centerX, centerY, flipDepth, true);
        frontFlipAnim.setDuration(flipDuration);
        frontFlipAnim.setFillAfter(true);
        frontFlipAnim.setInterpolator(new AccelerateInterpolator());
        frontFlipAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                videoPlayer.setVisibility(View.INVISIBLE);

                FlipAnimation rotateAnimation = new FlipAnimation(270, 360, centerX, centerY, flipDepth, false);
                rotateAnimation.setDuration(flipDuration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                flipParent.startAnimation(rotateAnimation);
            }
        });
    }

    /**
     * 打开录像动画
     */
    private void showRecordingAnim() {
        recordingAnimList.setVisibility(View.VISIBLE);
        // Resets the frame list each time before starting, so a restarted animation begins from
        // its first frame.
        recordingAnimList.setImageResource(R.anim.ai_dot_anim);
        recordingAnimList.startAnim();
    }

    /**
     * 关闭录像动画
     */
    private void hideRecordingAnim() {
        recordingAnimList.setVisibility(View.GONE);
        recordingAnimList.stopAnim();
    }

    /**
     * 设置摄像头状态，打开/关闭
     */
    private void setCameraState(boolean open) {
        if (open) { //open
            sceneRecordView.setVisibility(View.VISIBLE);
            startVideoButton.setVisibility(View.GONE);
            sceneRecordView.startRecording();
        } else { //close
            // setCompoundDrawables draws the drawable at its own bounds, so the bounds must be set
            // first or the icon takes up no space.
            Drawable openDrawable = getResources().getDrawable(R.drawable.ai_open_camera_white);
            openDrawable.setBounds(0, 0, openDrawable.getMinimumWidth(), openDrawable.getMinimumHeight());// 设置边界

            startVideoButton.setCompoundDrawables(null, openDrawable, null, null);// 画在上边
            startVideoButton.setClickable(true);
            startVideoButton.setVisibility(View.VISIBLE);
            sceneRecordView.setVisibility(View.GONE);
        }
        if (helpView.getVisibility() != View.VISIBLE) {
            helpButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏摄像头，不可点击状态
     */
    private void disableCameraButton() {
        hideRecordingAnim();
        sceneRecordView.stopRecording();
        sceneRecordView.setVisibility(View.GONE);
        helpButton.setVisibility(View.GONE);

        Drawable openDrawable = getResources().getDrawable(R.drawable.ai_open_camera_grey);
        openDrawable.setBounds(0, 0, openDrawable.getMinimumWidth(), openDrawable.getMinimumHeight());// 设置边界

        startVideoButton.setCompoundDrawables(null, openDrawable, null, null);// 画在上边
        startVideoButton.setClickable(false);
        startVideoButton.setVisibility(View.VISIBLE);
    }

    /**
     * 处理场景数据
     */
    private void loadDialogueData() {
        VideoDialogue video = null;
        try {
            video = JsonUtils.getGson().fromJson(newQuestion.getJsonData(), VideoDialogue.class);
        } catch (Exception e) {
            ToastUtils.makeCustomToast("解析题目数据失败").show();
        }
        if (video == null) {
            return;
        }

        //设置视频url
        if (!TextUtils.isEmpty(video.getVideo())) {
            // Trims the URL so the value stored in the scene and in playedUrls matches the one
            // handed to the player.
            video.setVideo(video.getVideo().trim());
        }

        AiScene scene = new AiScene();
        scene.setContent(new AiScene.ContentBean());
        scene.setHelp(new AiScene.HelpBean());
        scene.setKnowledge(new Knowledge());
        scene.setMe(false);
        scene.getContent().setCn_translation(video.getCn_translation());
        scene.getContent().setTranslation(video.getTranslation());
        scene.getContent().setVideo(video.getVideo());
        scene.getContent().setRole_image(video.getRole_image());
        scene.getContent().setTip(video.getTip());
        scene.getContent().setPop_tip(video.getPop_tip());
        scene.getContent().setPop_tip_audio(video.getPop_tip_audio());
        scene.getContent().setFirst_frame(video.getFirst_frame());
        scene.getHelp().setHelp_cn(video.getHelp_cn());
        scene.getHelp().setHelp_en(video.getHelp_en());
        scene.getHelp().setHelp_title(video.getHelp_title());
        scene.getHelp().setHelp_audio(video.getHelp_audio());
        scene.getKnowledge().setExplain(video.getExplain());
        scene.getKnowledge().setExplain_audio(video.getExplain_audio());

        jsgfCombine = video.getJsgf_combine();

        dialogueAdapter.addScene(scene);
        // Position 0 highlights this first scene while its video plays.
        dialogueAdapter.setPlayingPosition(0);
        dialogueAdapter.notifyDataSetChanged();

        currentScene = scene;
        // The second argument is left null here and in uploadRecording.
        tipView.setTip(currentScene.getContent().getTip(), null);

        setVideoSource(scene.getContent().getVideo(), scene.getContent().getFirst_frame());
        startPlayback();

        playedUrls = ((AiConversationActivity) getActivity()).getPlayedUrls();
        if (!TextUtils.isEmpty(video.getVideo())) {
            playedUrls.add(video.getVideo());
        }

        // Registers the per-question score item; later attempts only update its fields, so only
        // one item is counted for this question.
        countScore.items.add(scoreItem);

        String audio = null;
        if (currentScene.getKnowledge() != null) {
            audio = currentScene.getKnowledge().getExplain_audio();
        }
        helpView.setHelpContent(currentScene.getHelp().getHelp_title(),
                currentScene.getHelp().getHelp_en(),
                currentScene.getHelp().getHelp_cn(),
                audio,
                currentScene.getHelp().getHelp_audio(),
                0,
                lessonId,
                currentScene.getPath(),
                newQuestion.getId());
    }

    /**
     * 上传录音
     */
    private void uploadRecording(final String filePath) {
        // The tip view is hidden while the answer is judged; onPlaybackComplete shows it again
        // when the last item finishes and has a tip.
        tipView.setVisibility(View.GONE);

        // 上传服务器 -- 得到反馈
        String remoteFileName = ((AiConversationActivity) getActivity()).getUserVideoName(recordFilePath);
        Log.d("userVideo", "自定义的userVideo: " + remoteFileName);
        AiVideoAnswerRequest request = new AiVideoAnswerRequest(filePath,
                AiConstants.userCacheKey,
                lessonId,
                newQuestion.getId(),
                unitId,
                bookId,
                remoteFileName);
        RequestManager.send(request, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Loading is hidden before the attachment check, so the spinner is removed even
                // when the fragment is leaving.
                hideLoading();

                if (isRemoving() || isDetached() || !isAdded()) {
                    return;
                }
                if (response != null) {
                    // The cast assumes the request always produces an AiFeedbackResult; any other
                    // type would throw here.
                    AiFeedbackResult aiResult = (AiFeedbackResult) response;
                    if (aiResult == null) {
                        return;
                    }

                    String level = aiResult.getLevel();
                    // With no level, the method returns after hiding loading, and the list, score
                    // and statistics stay unchanged.
                    if (TextUtils.isEmpty(level)) {
                        return;
                    }
                    scoreItem.listen = level;

                    // parseScore has just appended the user's bubble, so the last item is normally
                    // that bubble; the isMe check keeps feedback off a teacher scene.
                    AiScene myScene = dialogueAdapter.getScene(dialogueAdapter.getCount() - 1);
                    if (myScene.isMe()) {
                        myScene.setStatus(aiResult.isStatus() + "");
                        myScene.getContent().setLevel(aiResult.getLevel());
                        myScene.getContent().setFeedback(aiResult.getFeedback());
                    }
                    // Level weighs 70 percent and engine score 30 percent, rounded up, before the
                    // help deduction. For example, a level score of 90 and an engine score of 81
                    // give 63 + 24.3 = 87.3, ceil 88, minus a deduction of 2 = 86. A large
                    // deduction can push this to zero or below, and the adapter then hides the
                    // score row.
                    if (aiResult.isStatus()) {
                        levelPassed = true;
                        // 听力等级占 70%，引擎评分占 30%，再减去求助扣分
                        int levelScore = (int) Math.ceil(CountScore.getLevelScore(level) * 0.7
                                + score.getScore() * 0.3) - scoreItem.deduction;
                        if (myScene.isMe()) {
                            myScene.setScore(levelScore);
                        }
                        // Only a passed attempt adds the user's video to the played list and to
                        // the activity.
                        playedUrls.add(recordFilePath);
                        ((AiConversationActivity) getActivity()).addUserVideo(recordFilePath);
                    }

                    // A feedback video always becomes a new teacher scene and starts at once, but
                    // its URL is added to playedUrls only when the attempt passed.
                    if (!TextUtils.isEmpty(aiResult.getVideo())) {
                        aiResult.setVideo(aiResult.getVideo().trim());
                        if (aiResult.isStatus()) {
                            playedUrls.add(aiResult.getVideo());
                        }

                        AiScene scene = new AiScene();
                        scene.setContent(new AiScene.ContentBean());
                        scene.setHelp(new AiScene.HelpBean());
                        scene.setMe(false);
                        scene.getContent().setCn_translation(aiResult.getCnTranslation());
                        scene.getContent().setTranslation(aiResult.getTranslation());
                        scene.getContent().setVideo(aiResult.getVideo());
                        scene.getContent().setFirst_frame(aiResult.getFeedbackCoverPic());
                        scene.getContent().setTip(aiResult.getTip());
                        scene.getContent().setRole_image(aiResult.getRoleImage());

                        dialogueAdapter.addScene(scene);
                        dialogueAdapter.setPlayingPosition(dialogueAdapter.getCount() - 1);

                        setVideoSource(aiResult.getVideo(), aiResult.getFeedbackCoverPic());
                        startPlayback();
                    }

                    // The tip is replaced only when the new scene has one, so otherwise the
                    // previous tip text stays.
                    currentScene = dialogueAdapter.getScene(dialogueAdapter.getCount() - 1);
                    if (!TextUtils.isEmpty(currentScene.getContent().getTip())) {
                        tipView.setTip(currentScene.getContent().getTip(), null);
                    }
                    showCurrentScene();

                    // 统计录音结果
                    Map<String, String> map = new HashMap<>();
                    map.put("level", level);
                    map.put("score", score.getScore() + "");
                    map.put("error_code", score.getError_Code() + "");
                    map.put("recording_url", score.getVoiceURI());
                    map.put("help", clickCount.helpClickCount + "");
                    map.put("translate", clickCount.transClickCount + "");
                    map.put("relisten", clickCount.teacherVoiceClickCount + "");
                    if (score.getLines() != null && score.getLines().size() > 0) {
                        map.put("sample", score.getLines().get(0).getSample());
                        map.put("user_text", score.getLines().get(0).getUsertext());
                    }

                    StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_recordingbutton_activate",
                            lessonId, newQuestion.getId(), "click", score.getLines().get(0).getEnd() + "", new JSONObject(map));
                    // Counters restart so each statistics event covers one attempt.
                    clickCount.reset();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isRemoving() || isDetached() || !isAdded()) {
                    return;
                }
                hideLoading();
                if (StringUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.error_data_parse);
                }
                ToastUtils.makeCustomToast(errorMsg).show();
                StatisticsLogger.log("m_yHlg90Q3", "scene_data_err", errorMsg + ":" + errorCode);
            }
        });
    }

    /**
     * 播放结束后的视图恢复
     */
    private void resetSceneList() {
        dialogueAdapter.setPlayingPosition(-1);
        dialogueAdapter.notifyDataSetChanged();

        if (!sectionActive) {
            setCameraState(false);
        }
    }

    /**
     * Opens help automatically when the current scene has status "false" and level "E".
     * uploadRecording sets status only on the user's bubble, so this branch is reached when the
     * feedback carried no video. Otherwise it flips to the player if needed and plays the current
     * scene.
     */
    private void showCurrentScene() {
        if ("false".equals(currentScene.getStatus())
                && currentScene.getContent() != null
                && "E".equals(currentScene.getContent().getLevel())) {
            currentScene.setVideoPlayEnd(true);
            activateHelpCard(true);
        } else {
            // The player is INVISIBLE only after a front flip, so the flip and the greyed camera
            // happen only when the camera side is showing.
            if (videoPlayer.getVisibility() != View.VISIBLE) {
                flipToBack();
                disableCameraButton();
            }
            dialogueAdapter.setPlayingPosition(dialogueAdapter.getCount() - 1);
            setVideoSource(currentScene.getContent().getVideo(), currentScene.getContent().getFirst_frame());

            hideHelpCard();
            startPlayback();

            StatisticsLogger.log("m_yHlg90Q3", "dialogue_mainpage_video_load", lessonId, newQuestion.getId(), "auto_activation", currentScene.getContent().getTranslation());
        }
        dialogueAdapter.notifyDataSetChanged();

        // After a pass with no video to wait for, it gives two flip durations (700 ms) before
        // going on: on the last question (index == count - 1, for example 4 of 5) it shows the
        // finish view, otherwise it submits. When a video does play, markStopped handles this step
        // instead.
        if (levelPassed && TextUtils.isEmpty(currentScene.getContent().getVideo())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (((AiConversationActivity) getActivity()).getCurrentIndex() == ((AiConversationActivity) getActivity()).getQuestionCount() - 1) {
                        finishView.setVisibility(View.VISIBLE);
                    } else {
                        submitResult();
                    }
                }
            }, flipDuration * 2);
        }
    }

    /**
     * Builds the result from countScore, which holds the latest attempt's sub-scores and the help
     * deductions added up. On success, a visible finish view marks the lesson finished before
     * moving on; failures are ignored, so the user stays on this question.
     */
    private void submitResult() {
        AiVideoConversationResult resultForVideo = new AiVideoConversationResult();

        resultForVideo.setQid(newQuestion.getId());
        resultForVideo.setQuestionType(newQuestion.getSchemaName());
        resultForVideo.setUnitId(unitId); //单元ID
        resultForVideo.setBookId(bookId);
        resultForVideo.setLessonId(lessonId);
        resultForVideo.setLessonLast(isLastQuestion());
        resultForVideo.setUnitLast(isLastQuestion());
        // A new list copied from userAudioList, so later attempts cannot change the list that was
        // sent.
        List<String> audios = new ArrayList<>();
        audios.addAll(userAudioList);
        resultForVideo.setUserAudio(audios);
        resultForVideo.setScore(countScore.getScore()); //总分
        resultForVideo.setEngineScore(countScore.getEngineScore());
        resultForVideo.setKeysIntegrity(countScore.getKeysIntegrity());
        resultForVideo.setSentIntegrity(countScore.getSentIntegrity());
        resultForVideo.setIndependent(countScore.getIndependent());
        resultForVideo.setExpress(countScore.getExpression()); //表达维度分
        resultForVideo.setListening(countScore.getListen()); //聆听维度分
        resultForVideo.setFluency(countScore.getFluency());
        resultForVideo.setPronunciation(countScore.getPronunciation());
        resultForVideo.setCompleteScore(countScore.getIntegrity());
        resultForVideo.setDeductScore(countScore.getDeduction());

        submitNewResultWithCallback(resultForVideo, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (finishView.getVisibility() == View.VISIBLE) {
                    ((AiConversationActivity) getActivity()).onLessonFinished(newQuestion.getId());
                }
                goToNextQuestion();
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

    /**
     * 点击开始录制
     */
    private void beginRecording() {

        StatisticsLogger.log("m_yHlg90Q3", "dialogue_mainpage_recordingbutton_click", lessonId, newQuestion.getId());
        // The grammar text and question id tie the engine result to this question; outsidePcm is
        // set, and the recording is mono at 44100 Hz.
        RecordConfig cfg = new RecordConfig();
        cfg.text = jsgfCombine;
        cfg.recordId = newQuestion.getId();
        cfg.model = "E";
        cfg.coefficient = AiConstants.SCALE_FACTOR;
        cfg.outsidePcm = true;

        RecordConfig.AudioFormat format = new RecordConfig.AudioFormat();
        format.channels = 1;
        format.sampleRate = 44100;
        cfg.format = format;

        startRecording(cfg);
    }

    /**
     * Abandon path for taps during a recording; callers stop the record view and the animation
     * themselves.
     */
    private void onCancel() {
        stopRecordingSection(true);

        engine.cancel();
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Runs when any video ends. If it was the last list item, the current scene is marked as
     * played and the tip and pop tip appear. Then a played current scene returns the list to idle,
     * while an unplayed one is started. For example, after replaying item 0 of three while item 2
     * is unplayed, item 2 plays next.
     */
    private void onPlaybackComplete() {
        if (dialogueAdapter.getPlayingPosition() == dialogueAdapter.getCount() - 1) {
            currentScene.setVideoPlayEnd(true);
            if (!TextUtils.isEmpty(tipView.getTip())) {
                tipView.setVisibility(View.VISIBLE);
            }

            showPopTip();
        }

        if (currentScene.isVideoPlayEnd()) {
            resetSceneList();
        } else {
            showCurrentScene();
        }
    }

    /**
     * A pop tip wins over a warning; each opens a dialog that cannot be cancelled and whose button
     * hides it and, on the player side, restores the camera button. With neither, any open dialog
     * is hidden.
     */
    private void showPopTip() {
        if (!TextUtils.isEmpty(currentScene.getContent().getPop_tip())) {
            popDialog = new StrongTipDialog(getActivity(), "通关秘籍", currentScene.getContent().getPop_tip(),
                    currentScene.getContent().getPop_tip_audio(), GO_BUTTON_TYPE, R.drawable.ai_mascot_book,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popDialog.hide();

                            if (!sectionActive) {
                                setCameraState(false);
                            }
                            StatisticsLogger.log("m_yHlg90Q3", "dialogue_mainpage_tip_gobutton_click", lessonId, currentScene.getContent().getPop_tip(), "pop");
                        }
                    });
            popDialog.setCancelable(false);
            popDialog.show();

            StatisticsLogger.log("m_yHlg90Q3", "dialogue_mainpage_tip_load", lessonId, currentScene.getContent().getPop_tip(), "pop");
        } else if (!TextUtils.isEmpty(currentScene.getContent().getWarning())) {
            popDialog = new StrongTipDialog(getActivity(), null, currentScene.getContent().getWarning(),
                    currentScene.getContent().getWarning_audio(), "OK", R.drawable.ai_mascot_finish,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popDialog.hide();

                            if (!sectionActive) {
                                setCameraState(false);
                            }
                            StatisticsLogger.log("m_yHlg90Q3", "dialogue_mainpage_tip_gobutton_click", lessonId, currentScene.getContent().getWarning(), "warn");
                        }
                    });
            popDialog.setCancelable(false);
            popDialog.show();

            StatisticsLogger.log("m_yHlg90Q3", "dialogue_mainpage_tip_load", lessonId, currentScene.getContent().getWarning(), "warn");
        } else {
            hidePopTip();
        }
    }

    /**
     * Hides without releasing the dialog, so the same object can still be shown or enabled later.
     */
    private void hidePopTip() {
        if (popDialog != null) {
            popDialog.hide();
        }
    }

    /**
     * When called while recording, this takes the stop branch and sends the take for scoring, just
     * as a tap would.
     */
    public void onRecordTimeout() {
        toggleRecording();
    }

    /**
     * Matches the path that finished, and the first match wins: the prompt asset starts or stops
     * recording, the intro background audio moves on to the goal, a user bubble ends its replay,
     * and pop-tip or warning audio enables the dialog button.
     */
    @Override
    protected void onAudioComplete(String path) {
        super.onAudioComplete(path);
        if ("file:///android_asset/ai_di.mp3".equals(path)) {
            toggleRecording();
        } else if (preload != null && path.equals(preload.getBackgroundAudio())) {
            preloadGoalView.setTexts("这一课的目标", preload.getGoal(), GO_BUTTON_TYPE);
            playSound(preload.getGoalAudio());
        } else if (path.equals(userAudioUrl)) {
            // On the camera side only the highlight is cleared; on the player side it follows the
            // same rule as onPlaybackComplete, idle if played and otherwise play the current
            // scene.
            if (sectionActive) {
                dialogueAdapter.setPlayingPosition(-1);
                dialogueAdapter.notifyDataSetChanged();
            } else {
                if (currentScene.isVideoPlayEnd()) {
                    resetSceneList();
                } else {
                    showCurrentScene();
                }
            }
        } else if (currentScene != null && (path.equals(currentScene.getContent().getPop_tip_audio()) || path.equals(currentScene.getContent().getWarning_audio()))) {
            popDialog.enableActionButton();
        }
    }

    /**
     * After the base handling, it finishes the playback step and then, once a pass exists, shows
     * the finish view on the last question or otherwise submits.
     */
    @Override
    public void markStopped(String url) {
        super.markStopped(url);

        onPlaybackComplete();

        if (levelPassed) {
            if (((AiConversationActivity) getActivity()).getCurrentIndex() == ((AiConversationActivity) getActivity()).getQuestionCount() - 1) {
                finishView.setVisibility(View.VISIBLE);
            } else {
                submitResult();
            }
        }
    }

    /**
     * Treats fallback playback like a finished video but does not check levelPassed.
     */
    @Override
    public void playFallback() {
        super.playFallback();

        onPlaybackComplete();
    }

    /**
     * Runs after the base class has scored a take; it reads the inherited score right after the
     * super call. It adds the user's bubble, overwrites scoreItem with this attempt's first-line
     * sub-scores and uploads inputPath. Earlier attempts are replaced, while deductions keep
     * adding up.
     */
    @Override
    protected void parseScore(String jsonStr, String audioPath, String inputPath) {
        super.parseScore(jsonStr, audioPath, inputPath);

        AiScene myScene = new AiScene();
        myScene.setMe(true);
        myScene.setContent(new AiScene.ContentBean());
        myScene.getContent().setAudio(audioPath);

        dialogueAdapter.addScene(myScene);
        dialogueAdapter.notifyDataSetChanged();

        // One voice URI per attempt, so a third try leaves three entries in the submitted audio
        // list.
        userAudioList.add(score.getVoiceURI());
        scoreItem.score = score.getScore();
        scoreItem.fluency = score.getLines().get(0).getFluency();
        scoreItem.integrity = score.getLines().get(0).getIntegrity();
        scoreItem.pronunciation = score.getLines().get(0).getPronunciation();
        scoreItem.keysIntegrity = score.getLines().get(0).getKeysIntegrity();
        scoreItem.sentIntegrity = score.getLines().get(0).getSentIntegrity();

        StatisticsLogger.log("m_yHlg90Q3", "dialogue_mainpage_recordingend_samplescore", lessonId, newQuestion.getId());

        uploadRecording(inputPath);
    }

    /**
     * Errors use the abandon path, so no loading is shown and no upload follows.
     */
    @Override
    protected void onRecordError() {
        super.onRecordError();

        hideRecordingAnim();
        sceneRecordView.stopRecording();
        stopRecordingSection(true);
    }

    /**
     * Append-only transcript of scenes; playingPosition -1 means no row is highlighted, and item
     * ids are positions.
     */
    private class SceneAdapter extends BaseAdapter {
        private List<AiScene> scenes = new ArrayList<>();
        private Context context;
        private int playingPosition = -1;
        private Animation listItemAnim;

        public SceneAdapter(Context context) {
            this.context = context;
            // A single animation instance is shared by every row.
            listItemAnim = AnimationUtils.loadAnimation(context, R.anim.ai_list_item_anim);
        }

        public int getPlayingPosition() {
            return playingPosition;
        }

        public void setPlayingPosition(int position) {
            this.playingPosition = position;
        }

        /**
         * Null scenes are ignored, so getCount grows only for real scenes.
         */
        public void addScene(AiScene scene) {
            if (scene != null) {
                this.scenes.add(scene);
            }
        }

        @Override
        public int getCount() {
            return scenes.size();
        }

        @Override
        public Object getItem(int i) {
            return getScene(i);
        }

        /**
         * An out-of-range position throws, as with any ArrayList access.
         */
        public AiScene getScene(int pos) {
            return scenes.get(pos);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Binds a row for a teacher or user scene. Rows are recycled, so every branch sets each
         * visibility itself; otherwise a row would keep the state of the scene it showed before.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.ai_scene_list_item, parent, false);
                holder.teacherRow = (RelativeLayout) convertView.findViewById(R.id.ai_teacher_rl);
                holder.teacherMoon = (RelativeLayout) convertView.findViewById(R.id.ai_teacher_moon);
                holder.teacherVoiceLayout = (LinearLayout)convertView.findViewById(R.id.ai_teacher_voice_ll);
                holder.teacherHead = (ImageView) convertView.findViewById(R.id.ai_teacher_head);
                holder.teacherLine = convertView.findViewById(R.id.ai_teacher_line);
                holder.teacherText = (TextView) convertView.findViewById(R.id.ai_teacher_text);
                holder.translationText = (TextView) convertView.findViewById(R.id.ai_translation);
                holder.translationButton = (ImageView) convertView.findViewById(R.id.ai_translation_btn);
                holder.teacherVoice = (CustomAnimationList) convertView.findViewById(R.id.ai_teacher_voice);
                holder.meRow = (RelativeLayout) convertView.findViewById(R.id.ai_me_rl);
                holder.meHead = (ImageView) convertView.findViewById(R.id.ai_me_head);
                holder.meVoice = (CustomAnimationList) convertView.findViewById(R.id.ai_me_voice);
                holder.feedbackText = (TextView) convertView.findViewById(R.id.ai_feadback);
                holder.scoreText = (TextView) convertView.findViewById(R.id.ai_score);
                holder.scoreRow = (RelativeLayout) convertView.findViewById(R.id.ai_score_rl);
                holder.sunImage = (ImageView) convertView.findViewById(R.id.ai_sun_img);
                holder.tipText = (TextView) convertView.findViewById(R.id.ai_tip);
                holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.ai_img_ll);
                holder.image1 = (ImageView) convertView.findViewById(R.id.ai_img1);
                holder.image2 = (ImageView) convertView.findViewById(R.id.ai_img2);
                holder.image3 = (ImageView) convertView.findViewById(R.id.ai_img3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            convertView.setAnimation(listItemAnim);

            AiScene scene = getScene(position);
            if (scene.isMe()) {
                holder.teacherRow.setVisibility(View.GONE);
                holder.meRow.setVisibility(View.VISIBLE);

                // The avatar loads only when user info exists, so a recycled row can still show
                // the previous image.
                if (UserInfoManager.getInstance().getUserInfo() != null) {
                    Glide.with(getActivity())
                            .load(UserInfoManager.getInstance().getUserInfo().getImg_url())
                            .transform(new BitmapTransformation[]{new com.sybelio.jzt.view.transform.CircleCropTransform(getContext())})
                            .into(holder.meHead);
                }

                String feedback = scene.getContent().getFeedback();
                if (!TextUtils.isEmpty(feedback)) {
                    holder.feedbackText.setText(feedback);
                    holder.feedbackText.setVisibility(View.VISIBLE);
                } else {
                    holder.feedbackText.setVisibility(View.GONE);
                }

                // Only positive scores show, so an attempt with no score or a score of zero or
                // below has no score row; the sun turns only on the newest row.
                if (scene.getScore() > 0) {
                    holder.scoreRow.setVisibility(View.VISIBLE);
                    holder.scoreText.setText(scene.getScore() + "分");
                    if (position == getCount() - 1) {
                        Animation anim = AnimationUtils.loadAnimation(AiQuestionVideoDialogueFragment.this.getContext(), R.anim.ai_sun_rotate_anim);
                        holder.sunImage.startAnimation(anim);
                    }
                } else {
                    holder.scoreRow.setVisibility(View.GONE);
                }

                if (playingPosition == position) {
                    startListAnim(holder.meVoice);
                } else {
                    stopListAnim(holder.meVoice);
                }
            } else {
                holder.teacherRow.setVisibility(View.VISIBLE);
                holder.meRow.setVisibility(View.GONE);

                holder.teacherText.setText(scene.getContent().getTranslation());
                holder.translationText.setText(scene.getContent().getCn_translation());
                // The speaker bubble is hidden when the scene has neither audio nor video;
                // otherwise it shows the role image and the playing animation.
                if (TextUtils.isEmpty(scene.getContent().getAudio()) && TextUtils.isEmpty(scene.getContent().getVideo())) {
                    holder.teacherMoon.setVisibility(View.GONE);
                } else {
                    holder.teacherMoon.setVisibility(View.VISIBLE);

                    String headUrl = scene.getContent().getRole_image();
                    Glide.with(getActivity())
                            .load(headUrl)
                            .into(holder.teacherHead);

                    if (playingPosition == position) {
                        startListAnim(holder.teacherVoice);
                    } else {
                        stopListAnim(holder.teacherVoice);
                    }
                }
                // The translation stays open once tapped because the choice is stored on the scene
                // and read on each bind.
                if (scene.isShowTranslation()) {
                    setTranslationVisibility(holder, View.VISIBLE);
                    holder.translationButton.setVisibility(View.GONE);
                } else {
                    setTranslationVisibility(holder, View.GONE);
                    holder.translationButton.setVisibility(View.VISIBLE);
                }

                if (scene.isShowTip()) {
                    String tip = scene.getContent().getTip();
                    if (!TextUtils.isEmpty(tip)) {
                        holder.tipText.setVisibility(View.VISIBLE);
                        holder.tipText.setText(tip);
                    } else {
                        holder.tipText.setVisibility(View.GONE);
                    }

                    // The first image must be non-empty. One image shows image1 only, two show
                    // image1 and image2, and three or more show the first three; the rest are
                    // ignored.
                    List<String> imgs = scene.getContent().getPicture();
                    if (imgs != null && imgs.size() > 0 && !TextUtils.isEmpty(imgs.get(0))) {
                        holder.imageLayout.setVisibility(View.VISIBLE);
                        Glide.with(context).load(imgs.get(0)).into(holder.image1);
                        holder.image2.setVisibility(View.GONE);
                        holder.image3.setVisibility(View.GONE);
                        if (imgs.size() == 2) {
                            holder.image2.setVisibility(View.VISIBLE);
                            Glide.with(context).load(imgs.get(1)).into(holder.image2);

                            holder.image3.setVisibility(View.GONE);
                        } else if (imgs.size() >= 3) {
                            holder.image2.setVisibility(View.VISIBLE);
                            Glide.with(context).load(imgs.get(1)).into(holder.image2);
                            holder.image3.setVisibility(View.VISIBLE);
                            Glide.with(context).load(imgs.get(2)).into(holder.image3);
                        }
                    } else {
                        holder.imageLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.tipText.setVisibility(View.GONE);
                    holder.imageLayout.setVisibility(View.GONE);
                }
            }

            // Listeners are set again on each bind with the current position, so a recycled row
            // acts on the scene it now shows.
            final ViewHolder finalHolder = holder;
            holder.translationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTranslationVisibility(finalHolder, View.VISIBLE);
                    finalHolder.translationButton.setVisibility(View.GONE);
                    getScene(position).setShowTranslation(true);

                    clickCount.transClickCount++;
                    StatisticsLogger.log("m_yHlg90Q3", "dialogue_mainpage_translatebutton_click",
                            lessonId, newQuestion.getId(), getScene(position).getContent().getTranslation());
                }
            });

            // Replays this scene's video. A running recording is cancelled first, and from the
            // camera side the view flips back and the camera button is closed. Scenes without a
            // video ignore the tap.
            holder.teacherVoiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String videoUrl = getScene(position).getContent().getVideo();
                    if (!TextUtils.isEmpty(videoUrl)) {
                        if (recording) {
                            onCancel();
                            hideRecordingAnim();
                        }
                        if (sectionActive) {
                            flipToBack();
                            setCameraState(false);
                        }

                        setVideoSource(videoUrl, getScene(position).getContent().getFirst_frame());
                        startPlayback();
                        setPlayingPosition(position);
                        notifyDataSetChanged();

                        clickCount.teacherVoiceClickCount++;
                        StatisticsLogger.log("m_yHlg90Q3", "dialogue_mainpage_video_load", lessonId, newQuestion.getId(),
                                "click", getScene(position).getContent().getTranslation());
                    }
                }
            });

            // Replays the user's own audio; userAudioUrl is stored so that onAudioComplete can
            // tell when this replay has finished.
            holder.meVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //cancel recording
                    if (recording) {
                        onCancel();
                        sceneRecordView.stopRecording();
                        hideRecordingAnim();
                    }

                    userAudioUrl = getScene(position).getContent().getAudio();
                    playSound(userAudioUrl);

                    setPlayingPosition(position);
                    notifyDataSetChanged();

                    StatisticsLogger.log("m_yHlg90Q3", "dialogue_mainpage_userbubble_click",
                            lessonId, newQuestion.getId(), userAudioUrl);
                }
            });

            return convertView;
        }

        /**
         * The divider, English text and Chinese translation are shown or hidden together.
         */
        private void setTranslationVisibility(ViewHolder holder, int visibility) {
            holder.teacherLine.setVisibility(visibility);
            holder.teacherText.setVisibility(visibility);
            holder.translationText.setVisibility(visibility);
        }

        public void startListAnim(CustomAnimationList animImage) {
            animImage.setImageResource(R.anim.ai_dark_grey_laba_anim);
            animImage.startAnim();
        }

        /**
         * Stopping also puts back the static speaker image, so an idle row does not freeze on a
         * mid-animation frame.
         */
        public void stopListAnim(CustomAnimationList animImage) {
            animImage.stopAnim();
            animImage.setImageResource(R.drawable.ai_laba_dark_gray3);
        }

        /**
         * Holds one row's views, found once at inflation and kept as the view tag.
         */
        class ViewHolder {
            RelativeLayout teacherRow;
            RelativeLayout teacherMoon;
            LinearLayout teacherVoiceLayout;
            ImageView teacherHead;
            View teacherLine;
            TextView teacherText;
            TextView translationText;
            ImageView translationButton;
            CustomAnimationList teacherVoice;

            TextView tipText;
            LinearLayout imageLayout;
            ImageView image1, image2, image3;

            RelativeLayout meRow;
            ImageView meHead;
            CustomAnimationList meVoice;
            TextView feedbackText;
            TextView scoreText;
            RelativeLayout scoreRow;
            ImageView sunImage;
        }
    }
}
