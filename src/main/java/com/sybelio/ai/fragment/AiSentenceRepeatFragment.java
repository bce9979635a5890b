/*
 * Runs a sentence-repeat drill. The speaker's sentence audio plays when the screen opens, and the
 * user records through the inherited engine. The score comes back through parseScore, which maps
 * it to zero to three stars, colours each scored word, logs the result and replays the user's own
 * recording. The parsed sentence, attemptCount and the recording flag tie the record button, the
 * Next button and the score handling together. Next stays hidden until a score of at least two
 * stars or a third attempt, and only Next submits a result, built from the latest score.
 */
package com.sybelio.ai.fragment;

import android.os.Bundle;
import android.text.Html;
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
import com.sybelio.ai.activity.WarmUpQActivity;
import com.sybelio.ai.bean.AiScore;
import com.sybelio.ai.bean.questiontype.SentenceRepeat;
import com.sybelio.ai.bean.resulttype.AiSentenceRepeatResult;
import com.sybelio.ai.router.AiConstants;
import com.sybelio.ai.view.TryAgainDialog;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.jzt.R;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.library.recordengine.RecordConfig;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AiSentenceRepeatFragment extends AiQuestionFragment {
    @BindView(R.id.ai_follow_teacher_head)
    ImageView aiFollowTeacherHead;
    @BindView(R.id.ai_follow_teacher_name)
    TextView aiFollowTeacherName;
    @BindView(R.id.ai_follow_teacher_text)
    TextView aiFollowTeacherText;
    @BindView(R.id.ai_sen_laba)
    CustomAnimationList aiSenLaGif;
    @BindView(R.id.ai_follow_sentence)
    RelativeLayout aiFollowSentence;
    @BindView(R.id.ai_stars)
    RatingBar aiStars;
    @BindView(R.id.ai_bottom_btns)
    RelativeLayout aiBottomBtns;
    @BindView(R.id.ai_next)
    ImageView aiNext;
    @BindView(R.id.ai_my_record_rl)
    RelativeLayout aiMyRecordRl;
    @BindView(R.id.ai_my_record)
    CustomAnimationList aiMyRecord;
    @BindView(R.id.ai_record)
    ImageView aiRecord;
    @BindView(R.id.ai_record_bg)
    ImageView aiRecordBg;
    @BindView(R.id.ai_my_record_duration)
    TextView aiMyRecordDuration;
    /**
     * Kept from onCreateView so onDestroyView can clear the bound view fields.
     */
    Unbinder unbinder;

    /**
     * Pulse animation for the record button background, loaded on the first recording and reused
     * after that.
     */
    private Animation recordBgAnim;
    /**
     * Parsed question; it stays null when parsing fails, which is why the audio callbacks test it
     * before use.
     */
    private SentenceRepeat sentence;
    /**
     * Counts every scored attempt, passes included, so a pass followed by two failed retries still
     * reaches three.
     */
    private int attemptCount = 0;
    /**
     * Created on the first failure that needs a tip and reused afterwards.
     */
    private TryAgainDialog tipDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_sentence_repeat, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Parsing happens before any listener is set, so on failure the toast is the only
            // feedback and no button responds.
            sentence = JsonUtils.getGson().fromJson(newQuestion.getJsonData(), SentenceRepeat.class);
        } catch (Exception e) {
            ToastHelper.makeToast("解析题目数据失败").show();
            return;
        }
        initClickListeners(view);
        bindSentenceData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field that ButterKnife set in onCreateView.
        unbinder.unbind();
    }

    @Override
    protected void onAudioComplete(String url) {
        super.onAudioComplete(url);
        // Other URLs reported by the base class leave the speaker animation running; only the
        // sentence audio stops it.
        if (sentence != null && sentence.getSentence_audio().equals(url)) {
            stopSentenceAnim();
        }
    }

    @Override
    protected void onAudioStop(String url) {
        super.onAudioStop(url);
        // Same match as onAudioComplete, so an interrupted sentence also restores the idle speaker
        // icon.
        if (sentence != null && sentence.getSentence_audio().equals(url)) {
            stopSentenceAnim();
        }
    }

    @Override
    protected void onRecordError() {
        super.onRecordError();
        // Restores the idle record icon and stops the pulse, the same cleanup a cancel gets.
        resetRecordButton();
    }


    @Override
    protected void onRecordCancel() {
        super.onRecordCancel();
        resetRecordButton();
    }

    @Override
    public void onPlayRecordStop() {
        // The reset is posted through handler rather than run inline; it stops the playback
        // animation and shows the static grey speaker frame.
        handler.post(new Runnable() {
            @Override
            public void run() {
                aiMyRecord.stop();
                aiMyRecord.setImageDrawable(getResources().getDrawable(R.drawable.ai_grey_laba3));
            }
        });
    }


    @Override
    protected void parseScore(String refText, String fileUrl, String filePath) {
        super.parseScore(refText, fileUrl, filePath);
        uploadFollowRecord(filePath);
        // Ends the loading state that the record button showed when it stopped the engine.
        hideLoading();
        Map<String, String> scoreLog = new HashMap<>();
        resetRecordButton();
        // The tag holds refText, which playMyRecord wraps as the id of the recording to replay.
        aiMyRecord.setTag(refText);
        aiMyRecordDuration.setText(getDurationText());
        // Incremented before the checks below, so the first scored attempt reads as 1.
        attemptCount++;

        // map the engine score to 0..3 stars
        int starNum;
        // Each bound is a strict less-than, so a score equal to a threshold falls into the next
        // band up.
        if (score.getScore() < AiConstants.SCORE_THRESHOLD_41) {
            starNum = 0;
        } else if (score.getScore() < AiConstants.SCORE_THRESHOLD_61) {
            starNum = 1;
        } else if (score.getScore() < AiConstants.EXCELLENT_SCORE) {
            starNum = 2;
        } else {
            starNum = 3;
        }

        // Two or three stars count as a pass.
        if (starNum >= 2) {
            playRightSound();
            aiNext.setVisibility(View.VISIBLE);
            // This fires only when the very first attempt passes; a pass on the second try reads 2
            // and skips it.
            if (attemptCount <= 1 && getActivity() instanceof WarmUpQActivity) {
                ((WarmUpQActivity) getActivity()).showQuestionFragment();
            }

        } else {
            playWrongSound();

            // Any failed attempt resets the host's combo, even when Next is already showing.
            if (getActivity() instanceof WarmUpQActivity) {
                ((WarmUpQActivity) getActivity()).resetCombo();
            }

            // after three failed attempts the user may move on anyway
            if (attemptCount >= 3) {
                aiNext.setVisibility(View.VISIBLE);
            } else {
                // A failure on attempt 1 or 2 shows the self-dismissing tip instead of Next.
                showTipDialog();
            }
        }

        // scoreLog gathers the star band, raw score, error code and upload URL, plus one entry per
        // scored word below, and is sent as JSON in a single event.
        scoreLog.put("star_score", "" + starNum);
        scoreLog.put("score", "" + score.getScore());
        scoreLog.put("error_code", "" + score.getError_Code());
        scoreLog.put("recording_url", fileUrl);

        if (starNum >= 0) {
            aiStars.setVisibility(View.VISIBLE);
            aiStars.setRating(starNum);
        } else {
            aiStars.setVisibility(View.GONE);
        }

        // Only the first line of the score is used, so score must contain at least one line.
        List<AiScore.LinesBean.WordsBean> words = score.getLines().get(0).getWords();

        // colour each scored word by its pronunciation score
        StringBuilder genText = new StringBuilder();
        for (AiScore.LinesBean.WordsBean word : words) {
            // Words without subwords are appended as plain text, take the grey base colour set
            // below, and are left out of scoreLog.
            if (word.getSubwords() == null || word.getSubwords().size() < 1) {
                genText.append(word.getText());
            } else {
                // Bands are inclusive at the top: a word score of exactly 3 takes the first
                // colour, exactly 7 the second, anything above 7 the third.
                if (word.getScore() <= 3) {
                    genText.append("<font color=\"#FF9D31\">" + word.getText() + "</font>");
                } else if (word.getScore() <= 7) {
                    genText.append("<font color=\"#2E2E2E\">" + word.getText() + "</font>");
                } else {
                    genText.append("<font color=\"#87E12C\">" + word.getText() + "</font>");
                }

                // Keyed by word text, so a word that appears twice keeps only its later score.
                scoreLog.put(word.getText(), "" + word.getScore());
            }
        }
        // Html.fromHtml turns the font tags into coloured spans; the grey set next only shows on
        // text without a span.
        aiFollowTeacherText.setText(Html.fromHtml(genText.toString()));
        aiFollowTeacherText.setTextColor(getResources().getColor(R.color.ai_text_gray));
        StatisticsLogger.logEvent("m_yHlg90Q3", "warmup_drillingpage_recordbutton_activate", lessonId, newQuestion.getId(), "click",
                "" + score.getLines().get(0).getEnd(), new JSONObject(scoreLog));

        // Auto-plays the user's recording; false marks the logged play as automatic.
        playMyRecord(false);
    }

    private void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new TryAgainDialog(getActivity());
        }
        tipDialog.showAndDismissAfter(2000);
    }

    /**
     * Called only from the Next button, so only the most recent score is reported and earlier
     * attempts are not sent.
     */
    private void submitAnswer() {
        AiSentenceRepeatResult result = new AiSentenceRepeatResult();
        result.setQid(newQuestion.getId());
        result.setUnitId(unitId);
        result.setLessonId(lessonId);
        result.setBookId(bookId);
        result.setQuestionType(newQuestion.getSchemaName());
        result.setLessonLast(isLastQuestion());
        result.setUnitLast(isLastQuestion());
        List<String> userAudios = new ArrayList<>();
        // Only the latest attempt's audio URI is sent, as a one-element list.
        userAudios.add(score.getVoiceURI());
        result.setUserAudio(userAudios);
        // Scores are rounded up, so 72.1 becomes 73; score and engine score carry the same value.
        result.setScore((int) Math.ceil(score.getScore()));
        result.setEngineScore((int) Math.ceil(score.getScore()));
        result.setIndependent(0);
        result.setExpress(0);
        result.setListening(0);
        // Fluency, pronunciation and integrity come from the first line, rounded up the same way.
        result.setFluency((int) Math.ceil(score.getLines().get(0).getFluency()));
        result.setPronunciation((int) Math.ceil(score.getLines().get(0).getPronunciation()));
        result.setCompleteScore((int) Math.ceil(score.getLines().get(0).getIntegrity()));
        result.setDeductScore(0);

        submitResult(result);
    }


    /**
     * Clears the record button and stops any current playback before replaying, so two playbacks
     * never run at once.
     */
    private void playMyRecord(boolean manual) {
        resetRecordButton();
        engine.stopPlayback(true);

        // The id comes from the tag set in parseScore and is placed in a one-field JSON object.
        engine.playRecord("{\"id\":\"" + aiMyRecord.getTag() + "\"}");
        aiMyRecord.setImageResource(R.anim.ai_grey_laba_anim);
        aiMyRecord.start();

        aiMyRecordRl.setVisibility(View.VISIBLE);
        // manual only changes the logged action: click for a tap, auto_activation after scoring.
        if (manual) {
            StatisticsLogger.logEvent("m_yHlg90Q3", "warmup_drillingpage_userplaybutton_click", lessonId, newQuestion.getId(), "click");
        } else {
            StatisticsLogger.logEvent("m_yHlg90Q3", "warmup_drillingpage_userplaybutton_click", lessonId, newQuestion.getId(), "auto_activation");
        }

    }


    private void stopRecordEngine() {
        engine.stop();
    }

    private void startRecording() {
        if (recordBgAnim == null) {
            recordBgAnim = AnimationUtils.loadAnimation(getContext(), com.sybelio.jzt.R.anim.ai_record_pulse);
        }
        aiRecord.setImageResource(R.drawable.ai_recording);
        aiRecordBg.setVisibility(View.VISIBLE);
        aiRecordBg.startAnimation(recordBgAnim);

        // Engine, sound playback and speaker animation are all stopped first so nothing else is
        // playing when the new recording starts.
        stopRecordEngine();
        stopSound();
        stopSentenceAnim();

        RecordConfig config = new RecordConfig();
        config.text = sentence.getSentence();
        config.recordId = newQuestion.getId();
        config.model = "E";
        config.coefficient = AiConstants.SCALE_FACTOR;

        // Set before start, so the next accepted tap on the record button is treated as a stop.
        recording = true;
        engine.start(config);
    }

    /**
     * Shared by error, cancel, scoring, replay and the button handlers to put the record button
     * back to idle.
     */
    private void resetRecordButton() {
        aiRecord.setImageResource(R.drawable.ai_record_nomal);
        aiRecordBg.clearAnimation();
        aiRecordBg.setVisibility(View.GONE);
    }

    private void playSentenceAudio() {
        // The speaker animation runs until onAudioComplete or onAudioStop reports this URL.
        playSound(sentence.getSentence_audio());
        aiSenLaGif.setImageResource(R.anim.ai_new_playing_anim);
        aiSenLaGif.start();
    }

    private void stopSentenceAnim() {
        aiSenLaGif.stop();
        aiSenLaGif.setImageResource(R.drawable.ai_scene_import_audio_play);
    }

    private void initClickListeners(View view) {
        // Tapping the sentence stops the user's playback and any recording before replaying the
        // speaker audio.
        aiFollowSentence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.stopPlayback(true);
                resetRecordButton();
                stopRecordEngine();
                playSentenceAudio();
            }
        });

        aiNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the tag drops the id of the last recording before the answer is
                // submitted.
                aiMyRecord.setTag(null);
                stopSound();
                stopRecordEngine();
                resetRecordButton();
                engine.stopPlayback(true);
                StatisticsLogger.logEvent("m_yHlg90Q3", "warmup_drillingpage_nextbutton_click", lessonId, newQuestion.getId());
                submitAnswer();
            }
        });

        aiRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore taps within 500 ms of the previous one
                if (System.currentTimeMillis() - elapsedTime > 500) {
                    // elapsedTime is updated only for accepted taps, so the 500 ms window counts
                    // from the last tap that acted.
                    elapsedTime = System.currentTimeMillis();
                    log.e("isRecording->" + recording);
                    // While recording, a tap stops the engine and shows loading, which parseScore
                    // hides once the score is handled.
                    if (recording) {
                        showLoading();
                        engine.stop();
                    } else {
                        startRecording();
                    }
                }
            }
        });

        aiMyRecordRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMyRecord(true);
            }
        });

    }

    private void bindSentenceData() {
        // The sentence starts as plain text; parseScore later replaces it with the coloured
        // version.
        aiFollowTeacherName.setText(sentence.getSpeaker_name());
        aiFollowTeacherText.setText(sentence.getSentence());
        Glide.with(getActivity()).load(sentence.getSpeaker_avatar()).into(aiFollowTeacherHead);
        // The speaker audio plays as soon as the screen is bound.
        playSentenceAudio();
    }


}
