/*
 * Drives one word-repeat drill: it shows a word with its translation and image, plays its audio,
 * records the learner reading it, and grades the attempt. The question JSON is parsed into
 * WordRepeat, then listeners are bound and showWord autoplays the word. The record button toggles
 * between startRecording and stopping the engine. The evaluation result arrives in parseScore,
 * which ranks the score into 0 to 3 stars, colors the word, replays the learner's recording and
 * decides whether the next button appears. The next button cancels all audio and submits an
 * AiWordRepeatResult. State shared across these steps includes attemptCount, the recording flag,
 * the score, and the voice id kept as aiMyRecord's tag.
 */
package com.sybelio.ai.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.sybelio.ai.activity.WarmUpQActivity;
import com.sybelio.ai.bean.AiScore;
import com.sybelio.ai.bean.questiontype.WordRepeat;
import com.sybelio.ai.bean.resulttype.AiWordRepeatResult;
import com.sybelio.ai.router.AiConstants;
import com.sybelio.ai.view.TryAgainDialog;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.jzt.R;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.transform.RoundedCornerTransform;
import com.sybelio.library.recordengine.RecordConfig;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AiWordRepeatFragment extends AiQuestionFragment {

    @BindView(R.id.ai_question_img)
    ImageView       aiQuestionImg;
    @BindView(R.id.ai_follow_word)
    RelativeLayout  aiFollowWord;
    @BindView(R.id.ai_question_stars)
    RatingBar       aiQuestionStars;
    @BindView(R.id.ai_black_laba_gif)
    CustomAnimationList       aiLabaGif;
    @BindView(R.id.ai_laba_img)
    ImageView       aiLabaImg;
    @BindView(R.id.ai_read_english)
    TextView        aiReadEnglish;
    @BindView(R.id.ai_read_chinese)
    TextView        aiReadChinese;
    @BindView(R.id.ai_bottom_btns)
    RelativeLayout  aiBottomBtns;
    @BindView(R.id.ai_my_record_rl)
    RelativeLayout  aiMyRecordRl;
    @BindView(R.id.ai_my_record)
    CustomAnimationList       aiMyRecord;
    @BindView(R.id.ai_my_record_duration)
    TextView        aiMyRecordDuration;
    @BindView(R.id.ai_next)
    ImageView       aiNext;
    @BindView(R.id.ai_record)
    ImageView       aiRecord;
    @BindView(R.id.ai_record_bg)
    ImageView       aiRecordBg;

    Unbinder unbinder;

    private WordRepeat    wordData;

    /**
     * Incremented once per graded recording and never reset here; a pass on the first attempt
     * triggers showQuestionFragment, and the third failed attempt reveals the next button.
     */
    private int attemptCount = 0;   // 尝试次数
    /**
     * Created on the first failed attempt and reused for later ones.
     */
    private TryAgainDialog toastView;

    /**
     * Loaded once, on the first recording, and reused after that.
     */
    private Animation recordBgAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_word_repeat, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If parsing fails, listeners are not bound and the word is not shown; wordData stays
        // null, which the audio callbacks check before using it.
        try {
            wordData = JsonUtils.getGson().fromJson(newQuestion.getJsonData(), WordRepeat.class);
        } catch (Exception ex) {
            ToastHelper.makeToast("解析题目数据失败").show();
            return;
        }

        bindListeners(view);

        showWord();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void onAudioComplete(String url) {
        super.onAudioComplete(url);

        // Only the end of the word's own audio resets the speaker icon; other sounds that finish
        // do not.
        if (wordData != null && wordData.getWord_audio().equals(url)) {
            stopLabaAnimation();
        }
    }

    @Override
    protected void onAudioStop(String url) {
        super.onAudioStop(url);

        if (wordData != null && wordData.getWord_audio().equals(url)) {
            stopLabaAnimation();
        }
    }

    @Override
    protected void onRecordError() {
        super.onRecordError();

        // A recording error or cancel returns the record button to its idle look, the same state
        // as after a graded attempt.
        resetRecordButton();
    }

    @Override
    protected void onRecordCancel() {
        super.onRecordCancel();

        resetRecordButton();
    }

    @Override
    public void onPlayRecordStop() {
        // The playback-stop callback does not touch the views directly; it posts a task through
        // handler that stops the animation and shows the static grey speaker.
        handler.post(new Runnable() {
            @Override
            public void run() {
                aiMyRecord.stop();
                aiMyRecord.setImageDrawable(getResources().getDrawable(R.drawable
                        .ai_grey_laba3));
            }
        });
    }

    @Override
    protected void parseScore(String voiceId, String recordUrl, String recordFile) {
        // The score field read below holds whatever value it has once super.parseScore returns.
        super.parseScore(voiceId, recordUrl, recordFile);

        // 评测完上传跟读录音文件
        uploadFollowRecord(recordFile);
        hideLoading();
        Map<String, String> map = new HashMap<>();
        resetRecordButton();

        // 存储 last_record_tag 以便重听时向引擎传数据
        aiMyRecord.setTag(voiceId);
        aiMyRecordDuration.setText(getDurationText());

        attemptCount++;
        int rank;

        // Every bound is a strict less-than, so a score exactly equal to SCORE_THRESHOLD_61 gets
        // rank 2, and a score exactly equal to EXCELLENT_SCORE gets rank 3.
        if (score.getScore() < AiConstants.SCORE_THRESHOLD_41) {
            rank = 0;
        } else if (score.getScore() < AiConstants.SCORE_THRESHOLD_61) {
            rank = 1;
        } else if (score.getScore() < AiConstants.EXCELLENT_SCORE) {
            rank = 2;
        } else {
            rank = 3;
        }
        // Rank 2 or 3 counts as a pass; showQuestionFragment is called only when that pass is the
        // first attempt and the host is a WarmUpQActivity.
        if (rank >= 2) {
            playRightSound();

            aiNext.setVisibility(View.VISIBLE);

            if (attemptCount <= 1 && getActivity() instanceof WarmUpQActivity) {
                ((WarmUpQActivity) getActivity()).showQuestionFragment();
            }
        } else {
            // A fail resets the activity's combo; the first two fails show the try-again dialog,
            // and the third and any later fail reveal the next button instead.
            playWrongSound();

            if (getActivity() instanceof WarmUpQActivity) {
                ((WarmUpQActivity) getActivity()).resetCombo();
            }

            if (attemptCount >= 3) {
                aiNext.setVisibility(View.VISIBLE);
            } else {
                showTipDelayed();
            }
        }

        // All values are stored as strings; the same rank drives the star rating below.
        map.put("star_score", "" + rank);
        map.put("score", "" + score.getScore());
        map.put("error_code", "" + score.getError_Code());
        map.put("recording_url", recordUrl);

        aiQuestionStars.setVisibility(View.VISIBLE);
        aiQuestionStars.setRating(rank);
        // Ranks 0 and 1 use the low color, rank 2 the middle color, and rank 3 the high color.
        if (rank <= 1) {
            aiReadEnglish.setTextColor(getResources().getColor(R.color.ai_word_low));
        } else if (rank <= 2) {
            aiReadEnglish.setTextColor(getResources().getColor(R.color.ai_word_middle));
        } else {
            aiReadEnglish.setTextColor(getResources().getColor(R.color.ai_word_high));
        }

        // 时长
        List<AiScore.LinesBean> lines = score.getLines();
        // The reported duration is the end value of the first scored line, so the score must
        // contain at least one line.
        String time = lines.get(0).getEnd() + "";
        JSONObject jsonObject = new JSONObject(map);
        StatisticsLogger.logEvent("m_yHlg90Q3",
                "warmup_drillingpage_recordbutton_activate", lessonId, newQuestion.getId(),
                "click", time, jsonObject);

        // Plays the learner's recording back automatically; passing false logs it as
        // auto_activation rather than click.
        playUserRecord(false);
    }

    /**
     * The dialog closes itself 2000 ms after being shown.
     */
    private void showTipDelayed() {
        if (toastView == null) {
            toastView = new TryAgainDialog(getActivity());
        }

        toastView.showAndDismissAfter(2000);
    }

    /**
     * Built from the latest score; each score is rounded up, so 72.1 is sent as 73. Fluency,
     * pronunciation and completeness come from the first line, and both the lesson-last and
     * unit-last flags use the same isLastQuestion value.
     */
    private void submitResult() {
        AiWordRepeatResult result = new AiWordRepeatResult();

        result.setQid(newQuestion.getId()); // 题目id
        result.setUnitId(unitId); //单元
        result.setLessonId(lessonId); //课
        result.setBookId(bookId); //课本id
        result.setQuestionType(newQuestion.getSchemaName());
        result.setLessonLast(isLastQuestion()); //课末
        result.setUnitLast(isLastQuestion()); //单元末
        List<String> userAudio = new ArrayList<>();
        userAudio.add(score.getVoiceURI());
        result.setUserAudio(userAudio);
        result.setScore((int) Math.ceil(score.getScore()));
        result.setEngineScore((int) Math.ceil(score.getScore()));
        result.setIndependent(0);
        result.setExpress(0);
        result.setListening(0);
        result.setFluency((int) Math.ceil(score.getLines().get(0).getFluency())); //流利度
        result.setPronunciation((int) Math.ceil(score.getLines().get(0).getPronunciation())); //发音
        result.setCompleteScore((int) Math.ceil(score.getLines().get(0).getIntegrity())); //完整度
        result.setDeductScore(0);

        submitResult(result);
    }

    private void bindListeners(View view) {
        // 播放单词发音
        aiFollowWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playWordAudio();
            }
        });

        // 播放单词发音
        aiLabaImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playWordAudio();
            }
        });

        // 停止单词播放
        aiLabaGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopSound();
                stopLabaAnimation();
            }
        });

        // Moving on clears the stored voice id, stops the word audio, cancels the engine, stops
        // playback of the recording, and then submits.
        aiNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aiMyRecord.setTag(null);

                stopSound(); // stop repeat sound
                resetRecorder();
                resetRecordButton();
                engine.stopPlayback(false); // stop ai playing record
                StatisticsLogger.logEvent("m_yHlg90Q3",
                        "warmup_drillingpage_nextbutton_click", lessonId, newQuestion.getId());

                submitResult();
            }
        });

        // 录音按钮
        aiRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are debounced: elapsedTime moves only when a tap is accepted, so a tap 300
                // ms after an accepted one is ignored, while one 600 ms after is accepted.
                if (System.currentTimeMillis() - elapsedTime > 500) {
                    elapsedTime = System.currentTimeMillis();
                    log.e("isRecording->" + recording);

                    // While recording, a tap shows loading and stops the engine, which leads to
                    // parseScore; otherwise the tap starts a new recording.
                    if (recording) {
                        showLoading();
                        engine.stop();
                    } else {
                        startRecording();
                    }
                }
            }
        });

        // 播放用户录音
        aiMyRecordRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playUserRecord(true);
            }
        });
    }

    private void showWord() {
        // A word longer than 18 characters is right-aligned, so a 19-character phrase sits at the
        // right and an 18-character one is centered.
        if (wordData.getWord().length() > 18) {
            // 大于18个英文字母时居右展示英文
            aiReadEnglish.setGravity(Gravity.RIGHT);
        } else {
            // 不大于18个英文字母时居中展示英文
            aiReadEnglish.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        aiReadChinese.setText(wordData.getWord_cn());
        aiReadEnglish.setText(wordData.getWord());
        aiReadEnglish.setTextColor(getResources().getColor(R.color.ai_text_gray));

        // The image is loaded with its top corners rounded by 25 dp.
        Glide.with(getActivity())
                .load(wordData.getWord_image())
                .transform(new BitmapTransformation[]{new RoundedCornerTransform(getContext(), StringUtils.dpToPx(25),
                        RoundedCornerTransform.CornerPosition.TOP)}).into(aiQuestionImg);
        // The word's audio plays as soon as the word is shown.
        playWordAudio();
    }

    /**
     * Stopping the record button visuals, the learner's playback and the engine first means the
     * word audio is the only sound playing; the animated speaker then replaces the static icon
     * until an audio callback or a tap stops it.
     */
    private void playWordAudio() {
        resetRecordButton();
        engine.stopPlayback(false);
        resetRecorder();

        playSound(wordData.getWord_audio());
        aiLabaGif.setVisibility(View.VISIBLE);
        aiLabaGif.start();
        aiLabaImg.setVisibility(View.INVISIBLE);

        StatisticsLogger.logEvent("m_yHlg90Q3",
                "warmup_drillingpage_playbutton_click", lessonId, newQuestion.getId());
    }

    private void stopLabaAnimation() {
        aiLabaGif.setVisibility(View.INVISIBLE);
        aiLabaGif.stop();
        aiLabaImg.setVisibility(View.VISIBLE);
    }

    /**
     * force is true for a tap on the recording row and false for the automatic replay after
     * grading; the two cases differ only in the logged label.
     */
    private void playUserRecord(boolean force) {
        resetRecordButton();
        engine.stopPlayback(false);   //播放用户录音前,停掉ai录音
        engine.playRecord("{\"id\":\"" + aiMyRecord.getTag() + "\"}");
        aiMyRecord.setImageResource(R.anim.ai_grey_laba_anim);
        aiMyRecord.start();
        aiMyRecordRl.setVisibility(View.VISIBLE);
        if (force) {
            StatisticsLogger.logEvent("m_yHlg90Q3",
                    "warmup_drillingpage_userplaybutton_click", lessonId, newQuestion.getId(),
                    "click");
        } else {
            StatisticsLogger.logEvent("m_yHlg90Q3",
                    "warmup_drillingpage_userplaybutton_click", lessonId, newQuestion.getId(),
                    "auto_activation");
        }
    }

    /**
     * Cancelling the engine discards any recording in progress.
     */
    private void resetRecorder() {
        engine.cancel();  //重置engine
    }

    /**
     * The pulse animation is loaded the first time only; the engine is cancelled and the word
     * audio stopped before a new recording starts.
     */
    private void startRecording() {
        if (recordBgAnimation == null) {
            recordBgAnimation = AnimationUtils.loadAnimation(getContext(),
                    com.sybelio.jzt.R.anim.ai_record_pulse);
        }

        aiRecord.setImageResource(R.drawable.ai_recording);
        aiRecordBg.setVisibility(View.VISIBLE);
        aiRecordBg.startAnimation(recordBgAnimation);

        resetRecorder();
        stopSound(); // 停止单词发音
        stopLabaAnimation();
        // The engine scores the learner against the word text under this question's id, using
        // model "E" and the AiConstants.SCALE_FACTOR coefficient.
        RecordConfig recordConfig = new RecordConfig();
        recordConfig.text = wordData.getWord();
        recordConfig.recordId = newQuestion.getId();
        recordConfig.model = "E";
        recordConfig.coefficient = AiConstants.SCALE_FACTOR;
        // The flag is set before engine.start, so the next accepted tap on the record button takes
        // the stop branch.
        recording = true;
        engine.start(recordConfig);
    }

    /**
     * Restores the idle record icon and removes the pulse background; GONE also drops it from
     * layout.
     */
    private void resetRecordButton() {
        aiRecord.setImageResource(R.drawable.ai_record_nomal);
        aiRecordBg.clearAnimation();
        aiRecordBg.setVisibility(View.GONE);
    }
}
