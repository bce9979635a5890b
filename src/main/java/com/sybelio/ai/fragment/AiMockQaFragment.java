/*
 * Plays a mock dialogue video, then a feedback video, during which the learner records a spoken
 * answer that a speech engine scores. markStopped reacts to the end of the question video by
 * starting the feedback video and showing the record and replay controls. The record view toggles
 * between starting and stopping the engine. parseScore then hides those controls and reportScore
 * sends the answer. Depending on the level the server returns, the question replays from its
 * video, or its result is submitted and the next question opens.
 */
package com.sybelio.ai.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sybelio.ai.api.AiLevelResult;
import com.sybelio.ai.bean.AiLevel;
import com.sybelio.ai.bean.CountScore;
import com.sybelio.ai.bean.questiontype.MockQa;
import com.sybelio.ai.bean.resulttype.AiMockQaResult;
import com.sybelio.ai.router.AiConstants;
import com.sybelio.ai.view.AiRecordView;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.utils.JsonUtils;
import com.sybelio.library.recordengine.RecordConfig;
import com.sybelio.network.api.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AiMockQaFragment extends VideoPlayFragment {

    @BindView(R.id.ai_practice_record)
    AiRecordView aiPracticeRecord;
    @BindView(R.id.ai_listen_again)
    TextView aiListenAgain;
    Unbinder unbinder;
    /**
     * Parsed question; when parsing fails it stays unassigned, and no listeners or video are set
     * up.
     */
    private MockQa mockQa;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.fragment_ai_mock_qa, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On failure the method returns after the toast, so neither the listeners nor the video
        // are started.
        try {
            mockQa = JsonUtils.getGson().fromJson(newQuestion.getJsonData(), MockQa.class);
        } catch (Exception e) {
            ToastHelper.makeToast("解析题目数据失败").show();
            return;
        }

        setupListeners();
        playMockVideo();
        StatisticsLogger.logEvent("m_yHlg90Q3", "mock_video_load",
                new String[]{unitId, lessonId, newQuestion.getId(), "auto"});
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void markStopped(String resource) {
        super.markStopped(resource);
        // The feedback video starts at the moment the question video ends, together with the
        // record and replay controls, so the learner records while it plays.
        if (resource.equals(mockQa.getMock_qa_video())) {
                playFeedbackVideo();
                aiPracticeRecord.setVisibility(View.VISIBLE);
                aiListenAgain.setVisibility(View.VISIBLE);
        } else if (resource.equals(mockQa.getFeedback_video())) {

        }
    }

    @Override
    protected void parseScore(String audioUrl, String recordId, String json) {
        super.parseScore(audioUrl, recordId, json);
        aiPracticeRecord.stopRecording();
        aiPracticeRecord.setVisibility(View.GONE);
        aiListenAgain.setVisibility(View.GONE);
        reportScore(json);
    }

    /**
     * Every per-line value comes from the first scored line only and is rounded up with Math.ceil;
     * for example, a fluency of 72.1 becomes 73. Independent, listening, express and deductScore
     * are fixed at 0. The result is sent only after submitAnswer has returned a level.
     */
    private void reportScore(String json) {
        AiMockQaResult result = new AiMockQaResult();
        result.setQid(newQuestion.getId());
        result.setQuestionType(newQuestion.getSchemaName());
        result.setLessonId(lessonId);
        result.setUnitId(unitId);
        result.setBookId(bookId);
        result.setLessonLast(isLastQuestion());
        result.setUnitLast(isLastQuestion());
        List<String> list = new ArrayList<>();
        list.add(score.getVoiceURI());
        result.setUserAudio(list);
        result.setEngineScore((int) Math.ceil(score.getScore()));
        result.setSentIntegrity((int) Math.ceil(score.getLines().get(0).getSentIntegrity()));
        result.setKeysIntegrity((int) Math.ceil(score.getLines().get(0).getKeysIntegrity()));
        result.setIndependent(0);
        result.setListening(0);
        result.setExpress(0);
        result.setFluency((int) Math.ceil(score.getLines().get(0).getFluency()));
        result.setPronunciation((int) Math.ceil(score.getLines().get(0).getPronunciation()));
        result.setCompleteScore((int) Math.ceil(score.getLines().get(0).getIntegrity()));
        result.setDeductScore(0);
        // The raw engine JSON goes to submitAnswer first, and its response is cast to
        // AiLevelResult without a check.
        submitAnswer(json, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                AiLevel aiLevel = ((AiLevelResult) response).getAiLevel();
                // With no level, loading is hidden and the controls stay hidden, so the question
                // neither advances nor replays.
                if (aiLevel == null || TextUtils.isEmpty(aiLevel.getLevel())) {
                    hideLoading();
                    return;
                }
                // A level that needs help replays the question video; through markStopped, that
                // brings back the feedback video and recording.
                if (CountScore.isNeedHelp(aiLevel.getLevel())) {
                    hideLoading();
                    playMockVideo();
                } else {
                    result.setAnswerLevel(aiLevel.getLevel());
                    // The final score combines the returned level with the raw engine score
                    // through CountScore.
                    result.setScore(CountScore.getByLevelAndScore(aiLevel.getLevel(), score.getScore()));
                    submitNewResultWithCallback(result, new ResponseCallback() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                             goToNextQuestion();
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            // If the result cannot be submitted, the question video plays again so
                            // the learner can answer once more.
                            playMockVideo();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                hideLoading();
            }
        });
    }

    private void playMockVideo() {
        // Each video is paired with its own cover picture: the question video with cover_pic, the
        // feedback video with feedback_cover_pic.
        setVideoSource(mockQa.getMock_qa_video(), mockQa.getCover_pic());
        startPlayback();
    }

    private void playFeedbackVideo() {
        setVideoSource(mockQa.getFeedback_video(), mockQa.getFeedback_cover_pic());
        startPlayback();
    }

    @Override
    protected void onRecordError() {
        super.onRecordError();
        aiPracticeRecord.stopRecording();
    }

    @Override
    protected void onRecordCancel() {
        super.onRecordCancel();
        aiPracticeRecord.stopRecording();
    }

    private void startRecording() {
        RecordConfig config = new RecordConfig();
        // The engine receives the jsgf_combine text, the question id as recordId, model "E" and
        // the scale factor from AiConstants.
        config.text = mockQa.getJsgf_combine();
        config.recordId = newQuestion.getId();
        config.model = "E";
        config.coefficient = AiConstants.SCALE_FACTOR;

        aiPracticeRecord.startRecording();
        // The recording flag is set before engine.start, so the next tap on the record view stops
        // the recording instead of starting another one.
        recording = true;
        engine.start(config);
    }

    private void setupListeners() {
        aiPracticeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    // Loading shows from the stop until reportScore's callbacks hide it or the
                    // next question opens.
                    showLoading();
                    engine.stop();
                    StatisticsLogger.logEvent("m_yHlg90Q3", "mock_video_endrecord_click",
                            new String[]{unitId, lessonId, newQuestion.getId()});
                } else {
                    startRecording();
                    StatisticsLogger.logEvent("m_yHlg90Q3", "mock_video_startrecord_click",
                            new String[]{unitId, lessonId, newQuestion.getId()});
                }
            }
        });
        aiListenAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMockVideo();
                // The record and replay controls stay hidden until markStopped shows them again,
                // and the label is disabled after this single replay.
                aiPracticeRecord.setVisibility(View.GONE);
                aiListenAgain.setVisibility(View.GONE);
                resetReplayButton();
                StatisticsLogger.logEvent("m_yHlg90Q3", "mock_video_relistenbutton_click",
                        new String[]{unitId, lessonId, newQuestion.getId()});
            }
        });
        showReplayCount();
    }

    private void showReplayCount() {
        // Renders the gray label followed by the remaining replay count of 1 in red;
        // resetReplayButton replaces it with a disabled gray 0.
        String redPoint = "<font color=\"#ff3964\">" + 1 + "</font>";
        String grayReplay = "<font color=\"#464646\">重听</font>";
        aiListenAgain.setText(Html.fromHtml(grayReplay + redPoint));
    }

    private void resetReplayButton() {
        aiListenAgain.setText(Html.fromHtml("<font color=\"#BABABA\">"+"重听0"+"</font>"));
        aiListenAgain.setEnabled(false);
    }
}
