/*
 * Presents a scene-interlude question as a single non-user chat row whose video plays in the
 * inherited player, optionally preceded by an intro page. After the view is created, setupViews
 * either shows the intro page, whose audio runs from the background text to the goal text and
 * whose button calls initRecorder, or calls initRecorder at once. initRecorder parses the question
 * JSON into one AiScene, shows it in the list, starts its video and appends the URL to the host
 * activity's video queue. When playback stops, onAudioStop either submits the result and advances,
 * or, on the activity's last question, shows a bottom view whose button submits. The host must be
 * an AiConversationActivity, whose preload flag, video queue, index, count and done-marking this
 * code reads and changes.
 */
package com.sybelio.ai.fragment;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sybelio.ai.activity.AiConversationActivity;
import com.sybelio.ai.activity.NewQuestionsActivity;
import com.sybelio.ai.bean.AiScene;
import com.sybelio.ai.bean.questiontype.SceneInterlude;
import com.sybelio.ai.bean.resulttype.AiVideoConversationResult;
import com.sybelio.ai.router.AiUtils;
import com.sybelio.ai.view.AiDialogFinishView;
import com.sybelio.ai.view.AiDialogGoalView;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.utils.JsonUtils;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.network.api.BaseResponse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Assumes the host activity is an AiConversationActivity, since several methods cast getActivity()
 * to it without checking.
 */
public class AiQuestionSceneInterludeFragment extends VideoRecordFragment {

    /**
     * Refers to the activity's own list, set in initRecorder, so URLs appended here are visible to
     * the activity and to later fragments.
     */
    private LinkedList<String> videoQueue;

    private ListView sceneList;
    private SceneListAdapter sceneAdapter;

    private LinearLayout scenePreloadLayout;
    private ImageView preloadBg;
    private AiDialogGoalView preloadGoalView;

    private TextView startVideoView;
    /**
     * Made visible only in onAudioStop on the last question; its button then submits the result,
     * and its visibility tells the submit callback to mark the question done.
     */
    private AiDialogFinishView bottomStatusView;

    /**
     * Passed as the third argument to every setTexts call on the intro goal view.
     */
    public static final String GO_TAG = "GO";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_ai_scene_dialogue, container, false);
        // Assigns the inherited surface view from this layout, so the base class can render into
        // the view that this fragment inflated.
        surfaceView = (GLSurfaceView) mainView.findViewById(R.id.ai_mCameraView);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews(view);
    }

    /**
     * Must run after the view exists, because every lookup here goes through the inflated root;
     * initRecorder is called either here or from the intro button, never before the adapter is
     * created.
     */
    private void setupViews(View view) {
        sceneList = (ListView) view.findViewById(R.id.ai_scene_list);
        sceneAdapter = new SceneListAdapter(getContext());
        sceneList.setAdapter(sceneAdapter);

        recordFilePath = null;
        startVideoView = (TextView) view.findViewById(R.id.ai_start_video);
        // The start-video label is set to not clickable here and never changed in this code.
        startVideoView.setClickable(false);

        bottomStatusView = (AiDialogFinishView) view.findViewById(R.id.ai_bottom_status);
        // Submits the result only when the user taps, which happens after onAudioStop has revealed
        // this view on the last question.
        bottomStatusView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCameraFacing();
            }
        });

        scenePreloadLayout = (LinearLayout) view.findViewById(R.id.ai_scene_preload_layout);

        // The intro page shows only when preload data exists and the activity still allows it; the
        // next line turns the flag off, so later interlude fragments in the same activity skip the
        // intro.
        if (preload != null && ((AiConversationActivity) getActivity()).isPreloadEnabled()) {
            ((AiConversationActivity) getActivity()).setPreloadEnabled(false);
            preloadBg = (ImageView) view.findViewById(R.id.ai_preload_bg);
            preloadGoalView = (AiDialogGoalView) view.findViewById(R.id.ai_preload_goal_view);
            preloadGoalView.setOnButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scene is parsed and played only after GO is tapped, so the video does
                    // not start under the intro page.
                    initRecorder();

                    scenePreloadLayout.setVisibility(View.GONE);
                    // Stops the intro narration before the click sound, so the remaining goal or
                    // background audio does not overlap the video.
                    stopSound();
                    AiUtils.playClickSound();
                    StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_intropage_gobutton_click", new String[]{lessonId});
                }
            });

            Glide.with(getActivity()).load(preload.getImage()).into(preloadBg);

            // With no background audio, the page opens straight on the goal; otherwise it opens on
            // the background, and onAudioComplete switches to the goal when that audio ends.
            if (TextUtils.isEmpty(preload.getBackgroundAudio())) {
                preloadGoalView.setTexts("这一课的目标", preload.getGoal(), GO_TAG);
                playSound(preload.getGoalAudio());
            } else {
                preloadGoalView.setTexts("背景介绍", preload.getBackground(), GO_TAG);
                playSound(preload.getBackgroundAudio());
            }

            StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_intropage_load", new String[]{lessonId, from});
        } else {
            // Without an intro the scene loads at once and the intro layout is hidden.
            initRecorder();
            scenePreloadLayout.setVisibility(View.GONE);
        }

        // 返回事件
        if (getActivity() instanceof NewQuestionsActivity) {
            ((NewQuestionsActivity) getActivity()).setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_returnbutton_click", new String[]{lessonId, newQuestion.getId()});
                }
            });
        }
    }

    // 解析插曲题目数据，加入列表并播放视频
    private void initRecorder() {
        SceneInterlude sceneInterlude = null;
        try {
            sceneInterlude = JsonUtils.getGson().fromJson(newQuestion.getJsonData(), SceneInterlude.class);
        } catch (Exception e) {
            ToastUtils.makeCustomToast("解析题目数据失败").show();
        }

        if (sceneInterlude != null) {
            // Trims the URL once on the parsed object, so the row, the player and the activity
            // queue all receive the same trimmed string.
            if (!TextUtils.isEmpty(sceneInterlude.getVideo())) {
                sceneInterlude.setVideo(sceneInterlude.getVideo().trim());
            }
            AiScene aiScene = new AiScene();
            // Marked as not the user's, so the adapter binds it as a teacher row with translation
            // and speaker icon.
            aiScene.setMe(false);
            aiScene.setContent(new AiScene.ContentBean());
            aiScene.getContent().setCn_translation(sceneInterlude.getCn_translation());
            aiScene.getContent().setTranslation(sceneInterlude.getTranslation());
            aiScene.getContent().setRole_image(sceneInterlude.getRole_image());
            aiScene.getContent().setVideo(sceneInterlude.getVideo());
            aiScene.getContent().setFirst_frame(sceneInterlude.getFirst_frame());

            sceneAdapter.addScene(aiScene);
            // Position 0 is the row just added when the adapter was empty, so its speaker icon
            // animates while the video plays.
            sceneAdapter.setSelectedPosition(0);
            sceneAdapter.notifyDataSetChanged();

            setVideoSource(aiScene.getContent().getVideo(), aiScene.getContent().getFirst_frame());
            startPlayback();

            // Appended after playback starts; the activity owns this queue and keeps the list of
            // videos played across questions.
            videoQueue = ((AiConversationActivity) getActivity()).getVideoQueue();
            videoQueue.add(sceneInterlude.getVideo());
        }
    }

    /**
     * Builds the result from the inherited question and course ids and submits it; only success
     * moves on, so a failed submit leaves the user on this question.
     */
    private void chooseCameraFacing() {
        AiVideoConversationResult conversationResult = new AiVideoConversationResult();
        conversationResult.setQid(newQuestion.getId());
        conversationResult.setQuestionType(newQuestion.getSchemaName());
        conversationResult.setUnitId(unitId);
        conversationResult.setBookId(bookId);
        conversationResult.setLessonId(lessonId);
        // Both the lesson-last and unit-last flags take the same isLastQuestion() value.
        conversationResult.setLessonLast(isLastQuestion());
        conversationResult.setUnitLast(isLastQuestion());

        submitNewResultWithCallback(conversationResult, new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The bottom view is visible only when onAudioStop found the last question, so
                // only then is the question marked done in the activity before advancing.
                if (bottomStatusView.getVisibility() == View.VISIBLE) {
                    ((AiConversationActivity) getActivity()).markQuestionDone(newQuestion.getId());
                }

                goToNextQuestion();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Chains the intro narration: the bundled asset sound is ignored, and only the end of the
     * background audio switches the goal view to the goal text and plays the goal audio.
     */
    @Override
    protected void onAudioComplete(String sound) {
        super.onAudioComplete(sound);

        // 背景介绍播放完后，接着展示并播放本课目标
        if (!"file:///android_asset/ai_di.mp3".equals(sound)) {
            if (sound.equals(preload.getBackgroundAudio())) {
                preloadGoalView.setTexts("这一课的目标", preload.getGoal(), GO_TAG);
                playSound(preload.getGoalAudio());
            }
        }
    }

    /**
     * Clears the row selection so the speaker icon stops, then decides how to finish. For example,
     * with a question count of 5, an index of 4 shows the bottom view for a manual submit, while
     * an index of 2 submits and advances at once.
     */
    @Override
    public void onAudioStop(String sound) {
        super.onAudioStop(sound);

        sceneAdapter.setSelectedPosition(-1);
        sceneAdapter.notifyDataSetChanged();

        if (((AiConversationActivity) getActivity()).getCurrentIndex() == ((AiConversationActivity) getActivity()).getQuestionCount() - 1) {
            bottomStatusView.setVisibility(View.VISIBLE);
        } else {
            chooseCameraFacing();
        }
    }

    public void onRecordEnd() {
    }


    /**
     * Binds AiScene rows; selectedPosition marks the one row whose speaker animation runs, and -1
     * means none.
     */
    private class SceneListAdapter extends BaseAdapter {
        private Context context;

        private List<AiScene> scenes = new ArrayList<>();
        /**
         * Loaded once and attached to every row view returned by getView.
         */
        private Animation slideAnimation;
        private int selectedPosition = -1;


        public SceneListAdapter(Context context) {
            this.context = context;

            slideAnimation = AnimationUtils.loadAnimation(context, R.anim.ai_list_item_anim);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        /**
         * Null scenes are dropped, so getCount counts only real rows.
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

        @Override
        public Object getItem(int position) {
            return getScene(position);
        }

        public AiScene getScene(int position) {
            return scenes.get(position);
        }

        /**
         * Row ids are just positions, matching the index used by getScene.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the holder pattern: a recycled view keeps its holder in its tag, so all binding
         * below must reset every visibility it relies on.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final SceneItemHolder auditionItemHolder;
            if (convertView == null) {
                auditionItemHolder = new SceneItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.ai_scene_list_item, parent, false);

                auditionItemHolder.teacherRl = (RelativeLayout) convertView.findViewById(R.id.ai_teacher_rl);
                auditionItemHolder.teacherMoon = (RelativeLayout) convertView.findViewById(R.id.ai_teacher_moon);
                auditionItemHolder.teacherVoiceLayout = (LinearLayout) convertView.findViewById(R.id.ai_teacher_voice_ll);
                auditionItemHolder.teacherHead = (ImageView) convertView.findViewById(R.id.ai_teacher_head);
                auditionItemHolder.teacherLine = convertView.findViewById(R.id.ai_teacher_line);
                auditionItemHolder.teacherText = (TextView) convertView.findViewById(R.id.ai_teacher_text);
                auditionItemHolder.translationText = (TextView) convertView.findViewById(R.id.ai_translation);
                auditionItemHolder.translationBtn = (ImageView) convertView.findViewById(R.id.ai_translation_btn);
                auditionItemHolder.teacherVoice = (CustomAnimationList) convertView.findViewById(R.id.ai_teacher_voice);

                auditionItemHolder.meRl = (RelativeLayout) convertView.findViewById(R.id.ai_me_rl);
                auditionItemHolder.tipText = (TextView) convertView.findViewById(R.id.ai_tip);
                auditionItemHolder.imgLayout = (LinearLayout) convertView.findViewById(R.id.ai_img_ll);
                auditionItemHolder.img1 = (ImageView) convertView.findViewById(R.id.ai_img1);
                auditionItemHolder.img2 = (ImageView) convertView.findViewById(R.id.ai_img2);
                auditionItemHolder.img3 = (ImageView) convertView.findViewById(R.id.ai_img3);

                convertView.setTag(auditionItemHolder);
            } else {
                auditionItemHolder = (SceneItemHolder) convertView.getTag();
            }

            // Attaches the shared slide animation to each row on every bind.
            convertView.setAnimation(slideAnimation);

            // Only scenes not marked as the user's are bound here; the teacher row is shown and
            // the user's row hidden.
            if (!getScene(position).isMe()) {
                auditionItemHolder.teacherRl.setVisibility(View.VISIBLE);
                auditionItemHolder.meRl.setVisibility(View.GONE);

                auditionItemHolder.teacherText.setText(getScene(position).getContent().getTranslation());
                auditionItemHolder.translationText.setText(getScene(position).getContent().getCn_translation());

                // The speaker area is hidden when the scene has neither audio nor video, since
                // there is nothing to replay; otherwise the role image loads into the head view.
                if (TextUtils.isEmpty(getScene(position).getContent().getAudio())
                        && TextUtils.isEmpty(getScene(position).getContent().getVideo())) {
                    auditionItemHolder.teacherMoon.setVisibility(View.GONE);
                } else {
                    auditionItemHolder.teacherMoon.setVisibility(View.VISIBLE);
                    String roleImage = getScene(position).getContent().getRole_image();

                    Glide.with(getActivity()).load(roleImage).into(auditionItemHolder.teacherHead);
                    // Only the selected row animates; stop is called for others so a recycled view
                    // does not keep a running animation.
                    if (selectedPosition == position) {
                        startLabaAnimation(auditionItemHolder.teacherVoice);
                    } else {
                        stopLabaAnimation(auditionItemHolder.teacherVoice);
                    }
                }

                // Reads the per-scene flag, so a revealed translation stays visible after the row
                // is rebound.
                if (getScene(position).isShowTranslation()) {
                    setTranslationVisibility(auditionItemHolder, View.VISIBLE);
                    auditionItemHolder.translationBtn.setVisibility(View.GONE);
                } else {
                    setTranslationVisibility(auditionItemHolder, View.GONE);
                    auditionItemHolder.translationBtn.setVisibility(View.VISIBLE);
                }

                if (getScene(position).isShowTip()) {
                    String tipString = getScene(position).getContent().getTip();
                    if (!TextUtils.isEmpty(tipString)) {
                        auditionItemHolder.tipText.setVisibility(View.VISIBLE);
                        auditionItemHolder.tipText.setText(tipString);
                    } else {
                        auditionItemHolder.tipText.setVisibility(View.GONE);
                    }

                    // Shows up to three pictures only when the first URL is non-empty. For
                    // example, a list of 2 shows img1 and img2, and a list of 5 shows only the
                    // first three.
                    List<String> pictureList = getScene(position).getContent().getPicture();
                    if (pictureList != null && pictureList.size() > 0 && !TextUtils.isEmpty(pictureList.get(0))) {
                        auditionItemHolder.imgLayout.setVisibility(View.VISIBLE);

                        Glide.with(context).load(pictureList.get(0)).into(auditionItemHolder.img1);
                        // Hides the second and third images first, so a list of one leaves them
                        // hidden even on a recycled view.
                        auditionItemHolder.img2.setVisibility(View.GONE);
                        auditionItemHolder.img3.setVisibility(View.GONE);
                        if (pictureList.size() == 2) {
                            auditionItemHolder.img2.setVisibility(View.VISIBLE);
                            Glide.with(context).load(pictureList.get(1)).into(auditionItemHolder.img2);
                            auditionItemHolder.img3.setVisibility(View.GONE);
                        } else if (pictureList.size() >= 3) {
                            auditionItemHolder.img2.setVisibility(View.VISIBLE);
                            Glide.with(context).load(pictureList.get(1)).into(auditionItemHolder.img2);
                            auditionItemHolder.img3.setVisibility(View.VISIBLE);
                            Glide.with(context).load(pictureList.get(2)).into(auditionItemHolder.img3);
                        }
                    } else {
                        auditionItemHolder.imgLayout.setVisibility(View.GONE);
                    }
                } else {
                    auditionItemHolder.tipText.setVisibility(View.GONE);
                    auditionItemHolder.imgLayout.setVisibility(View.GONE);
                }
            }

            // Listeners are set on every bind because a recycled view may now stand for a
            // different position.
            auditionItemHolder.translationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTranslationVisibility(auditionItemHolder, View.VISIBLE);
                    auditionItemHolder.translationBtn.setVisibility(View.GONE);
                    // Saves the reveal on the scene, not only on the views, so rebinding keeps it.
                    getScene(position).setShowTranslation(true);
                    StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_translatebutton_click", new String[]{lessonId, newQuestion.getId(), getScene(position).getContent().getTranslation()});
                }
            });

            // Replays this row's video when its URL is non-empty and makes the row the selected
            // one, so only its speaker icon animates.
            auditionItemHolder.teacherVoiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String videoUrl = getScene(position).getContent().getVideo();
                    if (!TextUtils.isEmpty(videoUrl)) {
                        setVideoSource(videoUrl, getScene(position).getContent().getFirst_frame());
                        startPlayback();

                        setSelectedPosition(position);
                        notifyDataSetChanged();
                        StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_video_load", new String[]{lessonId, newQuestion.getId(), "click", getScene(position).getContent().getTranslation()});
                    }
                }
            });

            return convertView;
        }

        /**
         * Toggles the divider line, the translation text and the cn_translation text together, so
         * they always share one visibility.
         */
        private void setTranslationVisibility(SceneItemHolder auditionItemHolder, int visibility) {
            auditionItemHolder.teacherLine.setVisibility(visibility);
            auditionItemHolder.teacherText.setVisibility(visibility);
            auditionItemHolder.translationText.setVisibility(visibility);
        }

        /**
         * Swaps in the animated drawable before starting it; stopLabaAnimation stops it and
         * restores a static image.
         */
        public void startLabaAnimation(CustomAnimationList customAnimationList) {
            customAnimationList.setImageResource(R.anim.ai_dark_grey_laba_anim);
            customAnimationList.start();
        }

        public void stopLabaAnimation(CustomAnimationList customAnimationList) {
            customAnimationList.stop();
            customAnimationList.setImageResource(R.drawable.ai_laba_dark_gray3);
        }

        /**
         * Caches the row's views so a recycled view needs no further findViewById lookups.
         */
        class SceneItemHolder {
            RelativeLayout teacherRl;
            RelativeLayout teacherMoon;
            LinearLayout teacherVoiceLayout;
            ImageView teacherHead;
            View teacherLine;
            TextView teacherText;
            TextView translationText;
            ImageView translationBtn;
            CustomAnimationList teacherVoice;

            RelativeLayout meRl;
            TextView tipText;
            LinearLayout imgLayout;
            ImageView img1;
            ImageView img2;
            ImageView img3;
        }
    }

}
