/*
 * Runs a video dialogue lesson: an intro page plays a background or goal audio, then the screen
 * alternates between playing teacher scene videos and recording the student on camera. Each round
 * sends the last recording's voice URL to the server for the next batch of scenes, preloads every
 * scene's first frame, then walks the batch with sceneIterator, adding each scene as a chat row in
 * SceneListAdapter and playing it. A card flip swaps the video player side for the camera side,
 * and the inherited sectionActive flag marks the camera side. Score items, click counters and the
 * video URL list are shared across rounds; once a batch ends on a scene with status "end", the
 * finish view offers submitResult, and the URL list is submitted when every recording upload has
 * finished.
 */
package com.sybelio.ai.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.sybelio.ai.api.AiSceneListResult;
import com.sybelio.ai.api.AiUserAnswerRequest;
import com.sybelio.ai.api.VideoSubmitParams;
import com.sybelio.ai.activity.NewQuestionsActivity;
import com.sybelio.ai.bean.AiClickCount;
import com.sybelio.ai.bean.AiScene;
import com.sybelio.ai.bean.AiScore;
import com.sybelio.ai.bean.CountScore;
import com.sybelio.ai.bean.resulttype.AiVideoConversationResult;
import com.sybelio.ai.router.AiConstants;
import com.sybelio.ai.router.AiUtils;
import com.sybelio.ai.router.SceneAudioPlayer;
import com.sybelio.ai.view.AiDialogFinishView;
import com.sybelio.ai.view.AiDialogGoalView;
import com.sybelio.ai.view.AiDialogTipView;
import com.sybelio.ai.view.AiHelpNewView;
import com.sybelio.ai.view.AiSceneRecordView;
import com.sybelio.ai.view.FlipAnimation;
import com.sybelio.ai.view.StrongTipDialog;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.dub.upload.AliyunUploader;
import com.sybelio.error.DownloadError;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.transform.CircleCropTransform;
import com.sybelio.library.recordengine.RecordConfig;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Relies on inherited fields and callbacks such as surfaceView, engine, handler, recording,
 * sectionActive, preload, newQuestion, lessonId, score and recordFilePath, and receives download
 * results from CacheResource as a GetResourcesObserver.
 */
public class AiQuestionSceneFragment extends VideoRecordFragment implements GetResourcesObserver {
    /** Score of the last recording (set by parseScore). */
    private AiScore aiScore;
    /** Time of the last accepted record-button tap (taps within a second are ignored). */
    private long lastClickTime;

    private ListView sceneList;
    private SceneListAdapter sceneAdapter;
    /**
     * Walks the scene batch from the latest loadScenes response; it is replaced on each response,
     * and showNextScene ends a batch when it has no next element.
     */
    private ListIterator<AiScene> sceneIterator;
    /**
     * Scene most recently taken from sceneIterator, which is the last adapter row while it plays;
     * null until the first batch is shown.
     */
    private AiScene currentScene;
    /**
     * Set once a batch ends on a scene whose status is "end"; uploadVideoUrls submits the URL list
     * only after this is true.
     */
    private boolean lastSceneReached;
    private AiSceneRecordView recordView;
    private TextView startVideoBtn;
    private ImageView helpBtn;
    private CustomAnimationList recordingAnim;
    private RelativeLayout bottomBtns;
    private AiDialogFinishView finishView;
    private AiDialogTipView tipView;
    private AiHelpNewView helpView;
    private StrongTipDialog popDialog;
    private LinearLayout preloadLayout;
    private ImageView preloadBg;
    private AiDialogGoalView goalView;
    /**
     * Audio of the user bubble last tapped; onAudioComplete compares the finished audio against it
     * to resume the scene flow after a replay.
     */
    private String currentAudioUrl;
    private View videoPlayer;
    private View flipParent;
    /**
     * Pivot of the flip animations, taken from half the display width in initRecorder.
     */
    private int centerX;
    private int centerY;
    /**
     * Size of the current batch; onResourceReady waits until this many first-frame downloads have
     * reported back.
     */
    private int sceneCount;
    /**
     * Holds one Item per round: parseScore fills the last item, activateHelpCard adds to its
     * deduction, loadScenes appends a fresh item after each non-empty response, and showNextScene
     * removes the unused last item when the lesson ends.
     */
    private CountScore scoreCount = new CountScore();
    /**
     * Remote voice URIs of the student's recordings in order; submitResult sends a copy of this
     * list.
     */
    private List<String> userAudio = new ArrayList();
    /**
     * Ordered list of the student's local recording paths and teacher video URLs; each local path
     * is swapped for its remote URL when its upload succeeds.
     */
    private LinkedList<String> videoUrls = new LinkedList<>();
    /**
     * Counts finished or failed first-frame downloads of the current batch; loadScenes resets it
     * to zero before the batch starts downloading.
     */
    private AtomicInteger downloadCount = new AtomicInteger(0);
    private SceneAudioPlayer aiHelper;
    /**
     * Button mode passed to the goal view and the pop-tip dialog.
     */
    public static final String MODE_GO = "GO";
    public static final int STATE_FIRST = 0;
    public static final int STATE_SECOND = 1;
    public static final int STATE_THIRD = 2;

    /**
     * Depth of the flip rotation; each flip runs two halves of flipDuration (350 ms), so a full
     * flip takes 700 ms.
     */
    private int flipDepth = 400;
    private int flipDuration = 350;
    private FlipAnimation flipToBackAnim;
    private FlipAnimation flipToFrontAnim;
    /**
     * Help, translation and teacher-replay taps of the current round; loadScenes logs them with
     * the round's score and then resets them.
     */
    private AiClickCount clickCount = new AiClickCount();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_scene_dialogue, container, false);
        surfaceView = (GLSurfaceView) view.findViewById(R.id.ai_mCameraView);
        videoPlayer = view.findViewById(R.id.ai_video_player);
        flipParent = view.findViewById(R.id.ai_flip_parent);
        return view;
    }

    /**
     * Computes the flip pivot and builds both flip animations; the null check keeps the animations
     * from being rebuilt when the view is created again while the fragment instance survives.
     */
    private void initRecorder() {
        float targetDistance = 10000 * getResources().getDisplayMetrics().density;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        centerX = dm.widthPixels / 2;
        centerY = dm.widthPixels / 2;
        if (flipToBackAnim == null) {
            initFlipToBackAnim();
            initFlipToFrontAnim();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initRecorder();
    }

    /**
     * Binds every view and wires its listeners, and also starts the intro page, so preload must
     * already be set when the view is created.
     */
    private void bindViews(View view) {
        preloadLayout = (LinearLayout) view.findViewById(R.id.ai_scene_preload_layout);
        preloadBg = (ImageView) view.findViewById(R.id.ai_preload_bg);
        goalView = (AiDialogGoalView) view.findViewById(R.id.ai_preload_goal_view);
        // The GO button sends the first scene request, hides the intro page and stops the intro
        // audio before the click sound plays.
        goalView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadScenes(lessonId);
                preloadLayout.setVisibility(View.GONE);
                stopSound();
                AiUtils.playClickSound();
                StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_intropage_gobutton_click", new String[]{lessonId});
            }
        });
        Glide.with(getActivity()).load(preload.getImage()).into(preloadBg);
        // With no background audio the goal text and audio start at once; otherwise the background
        // comes first and onAudioComplete switches to the goal when the background audio ends.
        if (TextUtils.isEmpty(preload.getBackgroundAudio())) {
            goalView.setTexts("这一课的目标", preload.getGoal(), MODE_GO);
            playSound(preload.getGoalAudio());
        } else {
            goalView.setTexts("背景介绍", preload.getBackground(), MODE_GO);
            playSound(preload.getBackgroundAudio());
        }
        StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_intropage_load", new String[]{lessonId, from});

        sceneList = (ListView) view.findViewById(R.id.ai_scene_list);
        sceneAdapter = new SceneListAdapter(getContext());
        sceneList.setAdapter(sceneAdapter);
        recordingAnim = (CustomAnimationList) view.findViewById(R.id.ai_video_recording_anim);
        tipView = (AiDialogTipView) view.findViewById(R.id.ai_scene_tip);
        // Starts with no recording path; loadScenes adds recordFilePath to videoUrls only after a
        // recording has been graded with a positive level score.
        recordFilePath = null;
        finishView = (AiDialogFinishView) view.findViewById(R.id.ai_bottom_status);
        finishView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitResult();
            }
        });
        bottomBtns = (RelativeLayout) view.findViewById(R.id.ai_bottom_btns);
        recordView = (AiSceneRecordView) view.findViewById(R.id.ai_scene_record);
        startVideoBtn = (TextView) view.findViewById(R.id.ai_start_video);
        helpBtn = (ImageView) view.findViewById(R.id.ai_help);
        helpView = (AiHelpNewView) view.findViewById(R.id.ai_help_dialog);
        helpView.setOnCloseListener(new AiHelpNewView.OnCloseListener() {
            @Override
            public void onClose() {
                helpBtn.setImageResource(R.drawable.ai_scene_help_clickable);
                helpBtn.setVisibility(View.VISIBLE);
            }
        });
        // Toggles the help card: when it is open, chooseCameraFacing closes it and the help icon
        // returns; otherwise any recording in progress is aborted and the engine cancelled before
        // the card opens, which costs the round two points through activateHelpCard.
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (helpView.getVisibility() == View.VISIBLE) {
                    chooseCameraFacing();
                    helpBtn.setImageResource(R.drawable.ai_scene_help_clickable);
                    helpBtn.setVisibility(View.VISIBLE);
                } else {
                    if (recording) {
                        recordView.stopRecording();
                        hideRecordingAnim();
                        stopRecordingSection(true);
                        engine.cancel();
                    }
                    clickCount.helpClickCount++;
                    activateHelpCard(false);
                }
            }
        });
        // Camera button: after the permission check passes, it stops playback, clears the row
        // highlight, flips the card to the camera side and shows the record control; the event is
        // logged even when permissions are missing.
        startVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtils.checkPermissions(AiQuestionSceneFragment.this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                }, 123)) {
                    stopPlayer();
                    sceneAdapter.setSelectedPosition(-1);
                    sceneAdapter.notifyDataSetChanged();
                    flipCardToBack();
                    recordView.setVisibility(View.VISIBLE);
                    startVideoBtn.setVisibility(View.GONE);
                    dismissPopTip();
                }
                StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_camera_click", new String[]{lessonId, newQuestion.getId()});
            }
        });
        // Stays unclickable until updateRecordButton(false) enables it at the end of a batch or
        // when a tip dialog closes on the video side.
        startVideoBtn.setClickable(false);
        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 1000 ms of the last accepted tap only show a toast, so a recording
                // cannot be started and stopped in quick succession; lastClickTime moves only on
                // accepted taps.
                if (System.currentTimeMillis() - lastClickTime <= 1000) {
                    ToastUtils.makeCustomToast("视频时间过短，请稍后点击").show();
                } else {
                    lastClickTime = System.currentTimeMillis();
                    toggleRecording();
                }
            }
        });
        if (getActivity() instanceof NewQuestionsActivity) {
            ((NewQuestionsActivity)getActivity()).setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_returnbutton_click", new String[]{lessonId, newQuestion.getId()});
                }
            });
        }
    }

    /**
     * Fills the help card from currentScene and shows it, so currentScene and its help data must
     * be set. Auto openings come from playCurrentScene for scenes with help style "auto"; every
     * opening, auto or by click, adds 2 to the current round's deduction, which loadScenes later
     * subtracts from that round's score.
     */
    private void activateHelpCard(boolean auto) {
        String explain_audio = null;
        // Knowledge is optional; without it the card gets a null explain audio.
        if (currentScene.getKnowledge() != null) {
            explain_audio = currentScene.getKnowledge().getExplain_audio();
        }
        helpView.setHelpContent(currentScene.getHelp().getHelp_title(), currentScene.getHelp().getHelp_en(), currentScene.getHelp().getHelp_cn(), explain_audio, currentScene.getHelp().getHelp_audio(),
                0, lessonId, currentScene.getPath(), newQuestion.getId());
        helpView.showHelp();
        dismissPopTip();
        helpBtn.setVisibility(View.GONE);
        if (auto) {
            StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_helpcard_activate", new String[]{lessonId, newQuestion.getId(), "auto_activation"});
        } else {
            // A click clears the row highlight, while an auto opening keeps the row that
            // playCurrentScene has just selected.
            sceneAdapter.setSelectedPosition(-1);
            sceneAdapter.notifyDataSetChanged();
            StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_helpcard_activate", new String[]{lessonId, newQuestion.getId(), "click"});
        }
        scoreCount.items.get(scoreCount.items.size() - 1).deduction += 2;
    }

    /**
     * Hides the help card; called before each scene playback and when the help button is tapped
     * with the card open.
     */
    private void chooseCameraFacing() {
        helpView.hideHelp();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen aborts an active recording with stopRecordingSection(true), the same as the
        // other abort paths. A normal stop passes false.
        if (recording) {
            recordView.stopRecording();
            hideRecordingAnim();
            stopRecordingSection(true);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters this fragment from download callbacks so pending downloads stop reporting
        // into it once it is destroyed.
        CacheResource.getInstance().clearResourcesObserver(this);
        super.onDestroy();
    }

    /**
     * Starts or stops a recording according to the inherited recording flag; reached from the
     * record control, from stopRecording and when the ding asset audio ends in onAudioComplete.
     */
    private void toggleRecording() {
        if (!recording) {
            if (PermissionUtils.checkPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            }, 123)) {
                // Sound is stopped and the highlight cleared first; the recording itself starts
                // 100 ms later on the handler, together with the record control and the dot
                // animation.
                stopSound();
                if (sceneAdapter.getSelectedPosition() != -1) {
                    sceneAdapter.setSelectedPosition(-1);
                    sceneAdapter.notifyDataSetChanged();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecordButton(true);
                        showRecordingAnim();
                        startRecording();
                    }
                }, 100);
            }
        } else {

            // Stopping hides the help button and passes false to stopRecordingSection, which marks
            // a normal stop, unlike the true passed on the abort paths.
            StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_recordingbutton_ckickend", new String[]{lessonId, newQuestion.getId()});
            hideRecordingAnim();
            recordView.stopRecording();
            helpBtn.setVisibility(View.GONE);
            stopRecordingSection(false);
        }
    }

    /**
     * Flips to the video side; sectionActive turns false at once, before the animation has
     * finished.
     */
    private void flipCardToFront() {
        flipParent.startAnimation(flipToFrontAnim);
        sectionActive = false;
    }

    private void initFlipToFrontAnim() {
        // The first half turns from 360 to 270 degrees; at its end the player becomes visible and
        // a second half turns from 90 to 0, so the card finishes face-on with the video side
        // showing.
        flipToFrontAnim = new FlipAnimation(360, 270, centerX, centerY, flipDepth, true);
        flipToFrontAnim.setDuration(flipDuration);
        flipToFrontAnim.setFillAfter(true);
        flipToFrontAnim.setInterpolator(new AccelerateInterpolator());
        flipToFrontAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                videoPlayer.setVisibility(View.VISIBLE);
                FlipAnimation rotation = new FlipAnimation(90, 0, centerX, centerY, flipDepth, false);
                rotation.setDuration(flipDuration);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new DecelerateInterpolator());
                flipParent.startAnimation(rotation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Flips to the camera side and marks the recording section active at once.
     */
    private void flipCardToBack() {
        flipParent.startAnimation(flipToBackAnim);
        sectionActive = true;
    }

    private void initFlipToBackAnim() {
        // The first half turns from 0 to 90 degrees, the player is hidden at the edge-on point,
        // and a second half turns from 270 to 360 so the camera side faces the user.
        flipToBackAnim = new FlipAnimation(0, 90, centerX, centerY, flipDepth, true);
        flipToBackAnim.setDuration(flipDuration);
        flipToBackAnim.setFillAfter(true);
        flipToBackAnim.setInterpolator(new AccelerateInterpolator());
        flipToBackAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                videoPlayer.setVisibility(View.INVISIBLE);
                FlipAnimation rotation = new FlipAnimation(270, 360, centerX, centerY, flipDepth, false);
                rotation.setDuration(flipDuration);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new DecelerateInterpolator());
                flipParent.startAnimation(rotation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void showRecordingAnim() {
        recordingAnim.setVisibility(View.VISIBLE);
        recordingAnim.setImageResource(R.anim.ai_dot_anim);
        recordingAnim.play();
    }

    private void hideRecordingAnim() {
        recordingAnim.setVisibility(View.GONE);
        recordingAnim.stop();
    }

    /**
     * true shows the record control and starts its recording animation; false returns to the
     * enabled white camera button. In both cases the help button reappears unless the help card is
     * open.
     */
    private void updateRecordButton(boolean isRecording) {
        if (isRecording) {
            recordView.setVisibility(View.VISIBLE);
            startVideoBtn.setVisibility(View.GONE);
            recordView.startRecording();
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ai_open_camera_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            startVideoBtn.setCompoundDrawables(null, drawable, null, null);
            startVideoBtn.setClickable(true);
            startVideoBtn.setVisibility(View.VISIBLE);
            recordView.setVisibility(View.GONE);
        }
        if (helpView.getVisibility() != View.VISIBLE) {
            helpBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Greys out and locks the camera button while a scene video plays, stopping the record
     * animation and hiding the record control and the help button.
     */
    private void disableRecordButton() {
        hideRecordingAnim();
        recordView.stopRecording();
        recordView.setVisibility(View.GONE);
        helpBtn.setVisibility(View.GONE);
        Drawable drawable = getResources().getDrawable(R.drawable.ai_open_camera_grey);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        startVideoBtn.setCompoundDrawables(null, drawable, null, null);
        startVideoBtn.setClickable(false);
        startVideoBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the next batch of scenes for the given voice URL. On success it grades the previous
     * round, collects video URLs, opens a new score item and downloads each scene's first frame;
     * the batch is shown by onResourceReady once all downloads have reported.
     */
    private void loadScenes(String voiceUrl) {
        tipView.setVisibility(View.GONE);
        RequestManager.request(new AiUserAnswerRequest(voiceUrl, lessonId, newQuestion.getId(), unitId, bookId),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // Responses that arrive after the fragment has left its activity are
                        // dropped.
                        if (isRemoving() || isDetached() || !isAdded()) {
                            return;
                        }
                        if (baseResponse != null) {
                            AiSceneListResult sceneListResult = (AiSceneListResult) baseResponse;
                            List<AiScene> scenes = sceneListResult.getSceneList();

                            // An empty batch only hides the loading view; no score item is added
                            // and nothing advances.
                            if (scenes == null || scenes.size() == 0) {
                                hideLoading();
                                return;
                            }

                            sceneIterator = scenes.listIterator();
                            sceneCount = scenes.size();
                            // add user score
                            String level = scenes.get(0).getContent().getLevel();
                            AiScene endScene;
                            int score;
                            if (!TextUtils.isEmpty(level)) {
                                scoreCount.items.get(scoreCount.items.size() - 1).listen = level;
                                String feedback = scenes.get(0).getContent().getFeedback();
                                // Feedback and score go on the last row only if that row is the
                                // user's bubble added by parseScore.
                                endScene = sceneAdapter.getScene(sceneAdapter.getCount() - 1);
                                if (endScene.isMe()) endScene.getContent().setFeedback(feedback);
                                // Only a positive level score uploads and counts the recording;
                                // its local path goes into videoUrls before this batch's videos,
                                // keeping the list in dialogue order.
                                if (CountScore.getLevelScore(level) > 0) {
                                    videoUrls.add(recordFilePath);
                                    uploadVideo(recordFilePath);
                                    for (AiScene scene : scenes) {
                                        if (!TextUtils.isEmpty(scene.getContent().getVideo())) videoUrls.add(scene.getContent().getVideo());
                                    }
                                    // Blends 70% level score with 30% engine score, rounds up,
                                    // then subtracts help deductions; e.g. a level score of 85 and
                                    // an engine score of 72 give 59.5 + 21.6 = 81.1, rounded up to
                                    // 82, and one help opening leaves 80.
                                    score = (int) Math.ceil(CountScore.getLevelScore(level) * 0.7 + aiScore.getScore() * 0.3) -
                                            scoreCount.items.get(scoreCount.items.size() - 1).deduction;
                                    if (endScene.isMe()) endScene.setScore(score);
                                }

                                sceneAdapter.notifyDataSetChanged();
                                Map map = new HashMap();
                                map.put("level", level);
                                map.put("score", "" + aiScore.getScore());
                                map.put("error_code", "" + aiScore.getError_Code());
                                map.put("recording_url", aiScore.getVoiceURI());
                                map.put("help", "" + clickCount.helpClickCount);
                                map.put("translate", "" + clickCount.transClickCount);
                                map.put("relisten", "" + clickCount.teacherVoiceClickCount);

                                if (aiScore.getLines() != null && aiScore.getLines().size() > 0) {
                                    map.put("sample", aiScore.getLines().get(0).getSample());
                                    map.put("user_text", aiScore.getLines().get(0).getUsertext());
                                }
                                // Logs the round's grade and counters; the counters are reset
                                // right after so the next round starts from zero.
                                StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_recordingbutton_activate",
                                        lessonId, newQuestion.getId(), "click",
                                        aiScore.getLines().get(0).getEnd() + "", new JSONObject(map));
                                clickCount.reset();
                            } else {
                                // Without a level no score is recorded and nothing is uploaded;
                                // only the scene videos are collected.
                                for (AiScene scene : scenes) {
                                    if (!TextUtils.isEmpty(scene.getContent().getVideo())) videoUrls.add(scene.getContent().getVideo());
                                }
                            }

                            // add user score end
                            scoreCount.items.add(new CountScore.Item());
                            // Reset before any download starts so onResourceReady counts only this
                            // batch.
                            downloadCount.set(0);
                            for (AiScene scene : scenes) {
                                // Scenes with no first frame still count, through
                                // downloadVideoResource.
                                downloadVideoResource(scene.getContent().getFirst_frame());
                            }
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
                        StatisticsLogger.logEvent("m_yHlg90Q3", "scene_data_err", new String[]{errorMsg + ":" + errorCode});
                    }
                });
    }

    /**
     * Each download result calls this; when the count reaches sceneCount the batch starts.
     * Failures count like successes, so a failed download never blocks the batch; e.g. a batch of
     * 3 starts on the third call.
     */
    private synchronized void onResourceReady() {
        if (downloadCount.incrementAndGet() >= sceneCount) {
            recordLogger.debug("download finish");
            showNextScene();
            hideLoading();
        }
    }

    /**
     * Advances to the next scene of the batch; when the batch is used up, it either ends the
     * lesson (last scene status "end") or hands over to the student by enabling the camera button.
     */
    private void showNextScene() {
        sceneAdapter.setSelectedPosition(-1);
        if (sceneIterator.hasNext()) {
            currentScene = sceneIterator.next();
            sceneAdapter.addScene(currentScene);
            // A scene's tip is loaded into the tip view here but shown only by onSceneVideoEnd,
            // when the last scene of the batch has been watched.
            if (!TextUtils.isEmpty(currentScene.getContent().getTip())) {
                tipView.setTip(currentScene.getContent().getTip(), null);
            }
            playCurrentScene();
        } else {
            sceneAdapter.notifyDataSetChanged();
            if ("end".equals(currentScene.getStatus())) {
                // The item opened by loadScenes for a following round is dropped, since no round
                // follows the end.
                scoreCount.items.remove(scoreCount.items.size() - 1);
                lastSceneReached = true;
                // Tries the list submission; it goes out now only if every upload has already
                // succeeded, otherwise the last upload's success sends it.
                uploadVideoUrls();
                finishView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
            } else {
                // If the camera side is already showing, the record control is left as it is.
                if (!sectionActive) {
                    updateRecordButton(false);
                }
            }
        }
    }

    /**
     * Plays the current scene and selects its row, the newest one. A scene with help style "auto"
     * plays no video: it is marked watched and the help card opens instead.
     */
    private void playCurrentScene() {
        if (currentScene.getHelp() != null && "auto".equals(currentScene.getHelp().getHelp_style())) {
            sceneAdapter.setSelectedPosition(sceneAdapter.getCount() - 1);
            currentScene.setVideoPlayEnd(true);
            activateHelpCard(true);
        } else {
            // Coming from the camera side, the card flips back and the camera button is locked
            // while the scene plays.
            if (videoPlayer.getVisibility() != View.VISIBLE) {
                flipCardToFront();
                disableRecordButton();
            }
            sceneAdapter.setSelectedPosition(sceneAdapter.getCount() - 1);
            // When playback stops, markStopped or playFallback leads into onSceneVideoEnd.
            setVideoSource(currentScene.getContent().getVideo(), currentScene.getContent().getFirst_frame());
            chooseCameraFacing();
            startPlayback();
            StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_video_load", new String[]{lessonId, newQuestion.getId(), "auto_activation", currentScene.getContent().getTranslation()});
        }
        sceneAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the final result from the summed score items and a copy of the recorded audio list
     * and hands it to submitNewResult; reached from the finish view's button after the lesson has
     * ended.
     */
    private void submitResult() {
        AiVideoConversationResult conversationResult = new AiVideoConversationResult();
        conversationResult.setQid(newQuestion.getId());
        conversationResult.setQuestionType(newQuestion.getSchemaName());
        conversationResult.setUnitId(unitId);
        conversationResult.setBookId(bookId);
        conversationResult.setLessonId(lessonId);
        conversationResult.setLessonLast(isLastQuestion());
        conversationResult.setUnitLast(isLastQuestion());
        List<String> audioList = new ArrayList<>();
        audioList.addAll(userAudio);
        conversationResult.setUserAudio(audioList);
        conversationResult.setScore(scoreCount.getScore());
        conversationResult.setEngineScore(scoreCount.getEngineScore());
        conversationResult.setKeysIntegrity(scoreCount.getKeysIntegrity());
        conversationResult.setSentIntegrity(scoreCount.getSentIntegrity());
        conversationResult.setIndependent(scoreCount.getIndependent());
        conversationResult.setExpress(scoreCount.getExpression());
        conversationResult.setListening(scoreCount.getListen());
        conversationResult.setFluency(scoreCount.getFluency());
        conversationResult.setPronunciation(scoreCount.getPronunciation());
        conversationResult.setCompleteScore(scoreCount.getIntegrity());
        conversationResult.setDeductScore(scoreCount.getDeduction());
        submitNewResult(conversationResult);
    }

    /**
     * Sets up the scoring engine with the scene's grammar text, mono 44100 Hz audio, the
     * outside-PCM flag and AiConstants.SCALE_FACTOR, then passes the config to the inherited
     * startRecording.
     */
    private void startRecording() {
        StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_recordingbutton_click", new String[]{lessonId, newQuestion.getId()});
        RecordConfig config = new RecordConfig();
        config.text = currentScene.getJsgf();
        config.recordId = newQuestion.getId();
        config.model = "E";
        config.coefficient = AiConstants.SCALE_FACTOR;
        config.outsidePcm = true;
        RecordConfig.AudioFormat format = new RecordConfig.AudioFormat();
        format.channels = 1;
        format.sampleRate = 44100; // 采样率
        config.format = format;
        startRecording(config);
    }

    /**
     * Aborts the section and cancels the engine, so no score is produced for it.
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
     * Handles the end of any playback. If the newest row was playing, the current scene counts as
     * watched, its tip shows when it is the batch's last scene, and its pop tip opens. A watched
     * scene advances to the next; after a replay of an older row while the current one is
     * unwatched, the current scene is played again.
     */
    private void onSceneVideoEnd() {
        if (sceneAdapter.getSelectedPosition() == sceneAdapter.getCount() - 1) {
            currentScene.setVideoPlayEnd(true);
            if (!TextUtils.isEmpty(tipView.getTip()) && !sceneIterator.hasNext()) {
                tipView.setVisibility(View.VISIBLE);
            }
            showPopTip();
        }
        if (currentScene.isVideoPlayEnd()) {
            showNextScene();
        } else {
            playCurrentScene();
        }
    }

    /**
     * Shows the pop tip if the scene has one, else its warning, else hides any open dialog. Either
     * dialog's button hides it and re-enables the camera button when on the video side;
     * onAudioComplete enables that button when the dialog's audio ends.
     */
    private void showPopTip() {
        if (!TextUtils.isEmpty(currentScene.getContent().getPop_tip())) {
            popDialog = new StrongTipDialog(getActivity(), "通关秘籍", currentScene.getContent().getPop_tip(), currentScene.getContent().getPop_tip_audio(),
                    MODE_GO, R.drawable.ai_mascot_book, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popDialog.hide();
                    if (!sectionActive) {
                        updateRecordButton(false);
                    }
                    StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_tip_gobutton_click", new String[]{lessonId, currentScene.getContent().getPop_tip(), "pop"});
                }
            });
            popDialog.show();
            StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_tip_load", new String[]{lessonId, currentScene.getContent().getPop_tip(), "pop"});
        } else if (!TextUtils.isEmpty(currentScene.getContent().getWarning())) {
            popDialog = new StrongTipDialog(getActivity(), null, currentScene.getContent().getWarning(), currentScene.getContent().getWarning_audio(),
                    "OK", R.drawable.ai_mascot_finish, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popDialog.hide();
                    if (!sectionActive) {
                        updateRecordButton(false);
                    }
                    StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_tip_gobutton_click", new String[]{lessonId, currentScene.getContent().getWarning(), "warn"});
                }
            });
            popDialog.show();
            StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_tip_load", new String[]{lessonId, currentScene.getContent().getWarning(), "warn"});
        } else {
            dismissPopTip();
        }
    }

    /**
     * Does nothing before the first dialog is created.
     */
    private void dismissPopTip() {
        if (popDialog != null) {
            popDialog.hide();
        }
    }

    /**
     * Routes the inherited stop request through toggleRecording; when recording is true this takes
     * the normal stop path and updates the controls.
     */
    @Override
    public void stopRecording() {
        toggleRecording();
    }

    /**
     * Dispatches on which audio ended: the ding asset toggles recording, the background audio
     * hands over to the goal, a user-bubble replay either clears the highlight on the camera side
     * or resumes the scene flow, and a tip or warning audio enables its dialog button.
     */
    @Override
    protected void onAudioComplete(String audioUrl) {
        super.onAudioComplete(audioUrl);
        if ("file:///android_asset/ai_di.mp3".equals(audioUrl)) {
            toggleRecording();
        } else if (audioUrl.equals(preload.getBackgroundAudio())) {
            goalView.setTexts("这一课的目标", preload.getGoal(), MODE_GO);
            playSound(preload.getGoalAudio());
        } else if (audioUrl.equals(currentAudioUrl)) {
            if (sectionActive) {
                sceneAdapter.setSelectedPosition(-1);
                sceneAdapter.notifyDataSetChanged();
            } else {
                // After a bubble replay on the video side, the flow continues exactly as after a
                // scene video: a watched scene advances, otherwise it plays again.
                if (currentScene.isVideoPlayEnd()) {
                    showNextScene();
                } else {
                    playCurrentScene();
                }
            }
        } else if (currentScene != null &&
                (audioUrl.equals(currentScene.getContent().getPop_tip_audio()) || audioUrl.equals(currentScene.getContent().getWarning_audio()))) {
            popDialog.enableActionButton();
        }
    }

    /**
     * One of the two ends of scene playback; both lead into onSceneVideoEnd.
     */
    @Override
    public void markStopped(String audioUrl) {
        super.markStopped(audioUrl);
        onSceneVideoEnd();
    }

    @Override
    public void playFallback() {
        super.playFallback();
        onSceneVideoEnd();
    }

    /**
     * Runs after a recording is scored: adds the user's bubble with the local audio path, fills
     * the current score item from the first scored line, and requests the next batch with the
     * remote voice URL. aiScore is kept for loadScenes, which blends it into the round score.
     */
    @Override
    protected void parseScore(String result, String audioPath, String voiceUrl) {
        super.parseScore(result, audioPath, voiceUrl);
        aiScore = score;
        // 学生说的话加入scene数据源
        AiScene scene = new AiScene();
        scene.setMe(true);
        scene.setContent(new AiScene.ContentBean());
        scene.getContent().setAudio(audioPath);
        sceneAdapter.addScene(scene);
        sceneAdapter.notifyDataSetChanged();
        userAudio.add(aiScore.getVoiceURI());
        CountScore.Item scoreItem = scoreCount.items.get(scoreCount.items.size() - 1);
        scoreItem.score = aiScore.getScore();
        scoreItem.fluency = aiScore.getLines().get(0).getFluency();
        scoreItem.integrity = aiScore.getLines().get(0).getIntegrity();
        scoreItem.pronunciation = aiScore.getLines().get(0).getPronunciation();
        scoreItem.keysIntegrity = aiScore.getLines().get(0).getKeysIntegrity();
        scoreItem.sentIntegrity = aiScore.getLines().get(0).getSentIntegrity();
        StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_recordingend_samplescore", new String[]{lessonId, newQuestion.getId()});
        // 请求下一个scene
        loadScenes(voiceUrl);
    }

    /**
     * Engine errors end the section as aborted, the same as leaving the screen.
     */
    @Override
    protected void onRecordError() {
        super.onRecordError();
        hideRecordingAnim();
        recordView.stopRecording();
        stopRecordingSection(true);
    }

    /**
     * Uploads a local recording through the shared AliyunUploader instance; the object name is the
     * file name without directory or extension, e.g. "/x/rec_01.mp4" gives "rec_01". A missing
     * path only shows a toast and logs the error.
     */
    public void uploadVideo(String path) {
        recordLogger.info("ali uploadVideo:" + path);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtils.makeCustomToast("上传视频失败：视频不存在").show();
            StatisticsLogger.logEvent("m_yHlg90Q3", "video_record_err", new String[]{"video_not_exist"});
            return;
        }
        String key = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
        AliyunUploader.getInstance().setFileName(key);
        AliyunUploader.getInstance().setFilePath(path);
        AliyunUploader.getInstance().setUploadListener(new AliyunUploader.UploadListener() {
            @Override
            public void onSuccess(String file, String url) {
                recordLogger.info("ali video url=>" + url);
                recordLogger.info("ali suc after:" + videoUrls.toString());
                // Each local entry is matched by file name against the returned URL's name between
                // its last '/' and last '_'; e.g. "/x/rec_01.mp4" and ".../rec_01_ab.mp4" both
                // give "rec_01", so that entry is replaced. Only the first match is replaced, then
                // the list submission is retried.
                for (int i = 0; i < videoUrls.size(); i++) {
                    String uploadUrl = videoUrls.get(i);
                    if (!uploadUrl.startsWith("http")) {
                        try {
                            // match the local file name against the uploaded file name
                            String from = uploadUrl.substring(uploadUrl.lastIndexOf("/") + 1, uploadUrl.lastIndexOf("."));
                            String suc = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("_"));
                            recordLogger.info("from:"+ from + ",suc:" + suc);
                            recordLogger.info("ali video local file name" + from);
                            if (suc.equals(from)) {
                                videoUrls.set(i, url);
                                recordLogger.info("ali video url->" + url + " 替换" + uploadUrl);
                                uploadVideoUrls();
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                recordLogger.info("ali upload Error:" + errorCode + errorMessage);
                ToastUtils.makeCustomToast("上传视频失败:" + errorMessage + ":" + errorCode).show();
                StatisticsLogger.logEvent("m_yHlg90Q3", "video_record_err", new String[]{"upload_err", errorMessage + ":" + errorCode});
            }

            @Override
            public void onProgress(int progress) {
            }
        });
        AliyunUploader.getInstance().upload("homework");
    }

    /**
     * Saves the list on every call, then submits it only when each entry starts with "http" and
     * the lesson has ended. Called from showNextScene at the end and after each upload success, so
     * whichever happens last sends it.
     */
    private void uploadVideoUrls() {
        saveVideoUrls();

        recordLogger.info("ali ups:" + videoUrls.toString());
        for (String url : videoUrls) {
            if (!url.startsWith("http")) return;
        }
        if (lastSceneReached) {
            RequestManager.request(new VideoSubmitParams(newQuestion.getId(), lessonId, unitId, bookId, videoUrls),
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            recordLogger.info("ali uploadviedourls:suc");
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            recordLogger.info("ali uploadviedourls:err");
                            ToastUtils.makeCustomToast("上传视频列表失败:" + errorMsg + ":" + errorCode).show();
                            StatisticsLogger.logEvent("m_yHlg90Q3", "video_record_err", new String[]{"upload_list_err", errorMsg + ":" + errorCode});
                        }
                    });
        }
    }

    /**
     * Stored under a key built by StringUtils.toKey from the book, unit and lesson ids.
     */
    private void saveVideoUrls() {
        PreferenceUtils.init(getContext());
        PreferenceUtils.setStringList(StringUtils.toKey("AI_SCENE_VIDEO_URLS" + bookId + unitId + lessonId), videoUrls);
    }

    /**
     * An empty URL counts as ready at once so the batch counter still reaches sceneCount.
     */
    public void downloadVideoResource(final String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            onResourceReady();
        } else {
            CacheResource.getInstance().getCacheResource(this, videoUrl);
        }
    }

    @Override
    public void onResourcesCompleted(String videoUrl, CompletedResource resource) {
        recordLogger.debug("videoUrl suc:" + videoUrl);
        AiConstants.stringCache.put(videoUrl, resource.getCompleteFile().getAbsolutePath());
        onResourceReady();
    }

    @Override
    public void onResourcesError(String videoUrl, DownloadError error) {
        recordLogger.debug("videoUrl err:" + videoUrl);
        if (!TextUtils.isEmpty(videoUrl)) {
            StatisticsLogger.logEvent("m_yHlg90Q3", "video_download_err", new String[]{error.getErrorMessage() + ":" + error.getErrorCode(), videoUrl});
        }
        onResourceReady();
    }

    @Override
    public void onProgress(int i, String s) {
    }

    /**
     * Chat rows of the dialogue: teacher scenes and the user's bubbles in order of arrival.
     * selectedPosition marks the row whose audio or video is playing, -1 for none, and drives the
     * speaker animation; callers call notifyDataSetChanged after changing it or adding rows.
     */
    private class SceneListAdapter extends BaseAdapter {

        private List<AiScene> scenes = new ArrayList<>();
        private Context context;
        private Animation itemAnimation;
        private int selectedPosition = -1;

        public SceneListAdapter(Context context) {
            this.context = context;
            itemAnimation = AnimationUtils.loadAnimation(context, R.anim.ai_list_item_anim);
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        /**
         * Null scenes are ignored, so addScene never adds a null row.
         */
        public void addScene(AiScene scene) {
            if (scene != null) {
                scenes.add(scene);
            }
        }

        @Override
        public int getCount() {
            return scenes.size();
        }

        public AiScene getScene(int position) {
            return scenes.get(position);
        }

        @Override
        public Object getItem(int i) {
            return getScene(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Binds a row as either the user's bubble or a teacher scene, reusing the ViewHolder kept
         * in the view's tag. Listeners are set again on every bind, so they capture the position
         * being bound, not the one the view was created for.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.ai_scene_list_item, parent, false);
                holder.teacherRl = (RelativeLayout) convertView.findViewById(R.id.ai_teacher_rl);
                holder.teacherMoon = (RelativeLayout) convertView.findViewById(R.id.ai_teacher_moon);
                holder.teacherVoiceLl = (LinearLayout) convertView.findViewById(R.id.ai_teacher_voice_ll);
                holder.teacherHead = (ImageView) convertView.findViewById(R.id.ai_teacher_head);
                holder.teacherLine = convertView.findViewById(R.id.ai_teacher_line);
                holder.teacherText = (TextView) convertView.findViewById(R.id.ai_teacher_text);
                holder.translationText = (TextView) convertView.findViewById(R.id.ai_translation);
                holder.translationBtn = (ImageView) convertView.findViewById(R.id.ai_translation_btn);
                holder.teacherVoice = (CustomAnimationList) convertView.findViewById(R.id.ai_teacher_voice);
                holder.meRl = (RelativeLayout) convertView.findViewById(R.id.ai_me_rl);
                holder.meHead = (ImageView) convertView.findViewById(R.id.ai_me_head);
                holder.meVoice = (CustomAnimationList) convertView.findViewById(R.id.ai_me_voice);
                holder.feedbackText = (TextView) convertView.findViewById(R.id.ai_feadback);
                holder.scoreText = (TextView) convertView.findViewById(R.id.ai_score);
                holder.scoreRl = (RelativeLayout) convertView.findViewById(R.id.ai_score_rl);
                holder.sunImg = (ImageView) convertView.findViewById(R.id.ai_sun_img);
                holder.tipText = (TextView) convertView.findViewById(R.id.ai_tip);
                holder.imgLl = (LinearLayout) convertView.findViewById(R.id.ai_img_ll);
                holder.img1 = (ImageView) convertView.findViewById(R.id.ai_img1);
                holder.img2 = (ImageView) convertView.findViewById(R.id.ai_img2);
                holder.img3 = (ImageView) convertView.findViewById(R.id.ai_img3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each bind attaches the shared item animation to the row.
            convertView.setAnimation(itemAnimation);

            if (getScene(position).isMe()) {
                holder.teacherRl.setVisibility(View.GONE);
                holder.meRl.setVisibility(View.VISIBLE);
                // The avatar loads only when a user is logged in; otherwise the view keeps
                // whatever image it last showed.
                if (UserInfoManager.getInstance().getUserInfo() != null) {
                    Glide.with(getActivity())
                            .load(UserInfoManager.getInstance().getUserInfo().getImg_url())
                            .transform(new CircleCropTransform(getContext()))
                            .into(holder.meHead);
                }
                String feedback = getScene(position).getContent().getFeedback();
                if (!TextUtils.isEmpty(feedback)) {
                    holder.feedbackText.setText(feedback);
                    holder.feedbackText.setVisibility(View.VISIBLE);
                } else {
                    holder.feedbackText.setVisibility(View.GONE);
                }
                // A score shows only when positive, as set by loadScenes; the sun spins only on
                // the newest row.
                if (getScene(position).getScore() > 0) {
                    holder.scoreRl.setVisibility(View.VISIBLE);
                    holder.scoreText.setText(getScene(position).getScore() + "分");
                    if (position == getCount() - 1) {
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ai_sun_rotate_anim);
                        holder.sunImg.startAnimation(animation);
                    }
                } else {
                    holder.scoreRl.setVisibility(View.GONE);
                }
                if (selectedPosition == position) {
                    startVoiceAnimation(holder.meVoice);
                }else {
                    stopVoiceAnimation(holder.meVoice);
                }
            } else {
                holder.teacherRl.setVisibility(View.VISIBLE);
                holder.meRl.setVisibility(View.GONE);
                holder.teacherText.setText(getScene(position).getContent().getTranslation());
                holder.translationText.setText(getScene(position).getContent().getCn_translation());
                // Rows with neither audio nor video hide the speaker area and role image, and get
                // no speaker animation.
                if (TextUtils.isEmpty(getScene(position).getContent().getAudio()) &&
                        TextUtils.isEmpty(getScene(position).getContent().getVideo())) {
                    holder.teacherMoon.setVisibility(View.GONE);
                } else {
                    holder.teacherMoon.setVisibility(View.VISIBLE);
                    String role_image = getScene(position).getContent().getRole_image();
                    Glide.with(getActivity()).load(role_image).into(holder.teacherHead);
                    if (selectedPosition == position) {
                        startVoiceAnimation(holder.teacherVoice);
                    } else {
                        stopVoiceAnimation(holder.teacherVoice);
                    }
                }
                // The translation stays open once revealed, because the flag lives on the scene,
                // not on the recycled view.
                if (getScene(position).isShowTranslation()) {
                    setTranslationVisibility(holder, View.VISIBLE);
                    holder.translationBtn.setVisibility(View.GONE);
                } else {
                    setTranslationVisibility(holder, View.GONE);
                    holder.translationBtn.setVisibility(View.VISIBLE);
                }
                if (getScene(position).isShowTip()) {
                    String tip = getScene(position).getContent().getTip();
                    if (!TextUtils.isEmpty(tip)) {
                        holder.tipText.setVisibility(View.VISIBLE);
                        holder.tipText.setText(tip);
                    } else {
                        holder.tipText.setVisibility(View.GONE);
                    }
                    // Up to three pictures show: a list of 1 shows one image, 2 shows two, and 3
                    // or more shows the first three.
                    List<String> imgs = getScene(position).getContent().getPicture();
                    if (imgs != null && imgs.size() > 0 && !TextUtils.isEmpty(imgs.get(0))) {
                        holder.imgLl.setVisibility(View.VISIBLE);
                        Glide.with(context).load(imgs.get(0)).into(holder.img1);
                        holder.img2.setVisibility(View.GONE);
                        holder.img3.setVisibility(View.GONE);
                        if (imgs.size() == 2) {
                            holder.img2.setVisibility(View.VISIBLE);
                            Glide.with(context).load(imgs.get(1)).into(holder.img2);
                            holder.img3.setVisibility(View.GONE);
                        } else if (imgs.size() >= 3) {
                            holder.img2.setVisibility(View.VISIBLE);
                            Glide.with(context).load(imgs.get(1)).into(holder.img2);
                            holder.img3.setVisibility(View.VISIBLE);
                            Glide.with(context).load(imgs.get(2)).into(holder.img3);
                        }
                    } else {
                        holder.imgLl.setVisibility(View.GONE);
                    }
                } else {
                    holder.tipText.setVisibility(View.GONE);
                    holder.imgLl.setVisibility(View.GONE);
                }
            }
            final ViewHolder finalHolder = holder;
            // Reveals the translation, remembers it on the scene for later binds, and counts a
            // translation click.
            holder.translationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTranslationVisibility(finalHolder, View.VISIBLE);
                    finalHolder.translationBtn.setVisibility(View.GONE);
                    getScene(position).setShowTranslation(true);
                    clickCount.transClickCount++;
                    StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_translatebutton_click",
                            new String[]{lessonId, newQuestion.getId(), getScene(position).getContent().getTranslation()});
                }
            });
            holder.teacherVoiceLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaying a teacher video cancels any recording, returns to the video side
                    // and highlights this row; when it ends, onSceneVideoEnd replays or advances
                    // the current scene. Rows without a video ignore the tap.
                    String path = getScene(position).getContent().getVideo();
                    if (!TextUtils.isEmpty(path)) {
                        if (recording) {
                            onCancel();
                            hideRecordingAnim();
                        }
                        if (sectionActive) {
                            flipCardToFront();
                            updateRecordButton(false);
                        }
                        setVideoSource(path, getScene(position).getContent().getFirst_frame());
                        startPlayback();
                        setSelectedPosition(position);
                        notifyDataSetChanged();
                        clickCount.teacherVoiceClickCount++;
                        StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_video_load",
                                new String[]{lessonId, newQuestion.getId(), "click", getScene(position).getContent().getTranslation()});
                    }
                }
            });
            holder.meVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaying a bubble cancels any recording; its end is handled in
                    // onAudioComplete through currentAudioUrl.
                    if (recording) {
                        onCancel();
                        recordView.stopRecording();
                        hideRecordingAnim();
                    }
                    currentAudioUrl = getScene(position).getContent().getAudio();
                    playSound(currentAudioUrl);
                    setSelectedPosition(position);
                    notifyDataSetChanged();
                    StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_userbubble_click", new String[]{lessonId, newQuestion.getId(), currentAudioUrl});
                }
            });
            return convertView;
        }

        class ViewHolder {
            RelativeLayout teacherRl, teacherMoon, meRl, scoreRl;
            LinearLayout teacherVoiceLl, imgLl;
            ImageView teacherHead, meHead, sunImg, translationBtn, img1, img2, img3;
            CustomAnimationList teacherVoice, meVoice;
            View teacherLine;
            TextView teacherText, tipText, translationText, feedbackText, scoreText;
        }

        /**
         * Divider, main text and translation text share one visibility.
         */
        private void setTranslationVisibility(ViewHolder holder, int visibility) {
            holder.teacherLine.setVisibility(visibility);
            holder.teacherText.setVisibility(visibility);
            holder.translationText.setVisibility(visibility);
        }

        /**
         * Plays the speaker animation on a row; stopVoiceAnimation restores the still speaker
         * image.
         */
        public void startVoiceAnimation(CustomAnimationList customAnimationList){
            customAnimationList.setImageResource(R.anim.ai_dark_grey_laba_anim);
            customAnimationList.play();
        }

        public void stopVoiceAnimation(CustomAnimationList customAnimationList){
            customAnimationList.stop();
            customAnimationList.setImageResource(R.drawable.ai_laba_dark_gray3);
        }

    }
}
