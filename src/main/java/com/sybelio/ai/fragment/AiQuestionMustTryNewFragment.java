/*
 * Plays a lesson video with quiz questions placed at time points. The question JSON is parsed into
 * a VideoQuestionToPass; questions with no options are dropped and the rest are sorted by time
 * point, and playback starts at once. When progress reaches the time point of the first unpassed
 * question, playback pauses and a ChooseDialog shows its options. A successful submission resumes
 * the video a second later and moves on to the next unpassed question, while a failure reopens the
 * dialog for another choice. On completion the screen is forced to portrait, and
 * onConfigurationChanged submits the final result and moves to the next question.
 */
package com.sybelio.ai.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.sybelio.ai.bean.AiCollectOption;
import com.sybelio.ai.bean.questiontype.VideoQuestionToPass;
import com.sybelio.ai.bean.resulttype.AiTwoChoiceResult;
import com.sybelio.ai.router.AiUtils;
import com.sybelio.ai.view.AiRatioVideoPlayerView;
import com.sybelio.ai.view.ChooseDialog;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.event.EventBus;
import com.sybelio.exoplayer.CurrentPlayer;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.exoplayer.PlayerCallback;
import com.sybelio.exoplayer.PlayerManager;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.VedioPlayState;
import com.sybelio.utils.JsonUtils;
import com.sybelio.network.api.BaseResponse;

import java.util.Collections;
import java.util.Comparator;

/**
 * ai好题必做题型
 */

public class AiQuestionMustTryNewFragment extends AiQuestionFragment implements AiRatioVideoPlayerView.PlayerEventListener, AiRatioVideoPlayerView.ProgressListener {

    private static final String LOG_TAG = "AiMustTryFragment";

    @BindView(R.id.video_view)
    AiRatioVideoPlayerView mVideoPlayer;
    Unbinder unbinder;

    VideoQuestionToPass lesson;

    int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Set by onCompletion and read by the portrait branch of onConfigurationChanged, which submits
     * the final result.
     */
    boolean pendingSubmit;

    /**
     * A new dialog is built for each question reached; it is null until the first one.
     */
    ChooseDialog answerDialog;
    /**
     * The first question not yet passed, in time-point order. It becomes null when none remain,
     * and from then on onProgress never pauses.
     */
    VideoQuestionToPass.QuestionsBean currentQuestion;


    /**
     * Created in loadData and reused for every answer and for the final submission; qid, master
     * and userAnswer are overwritten each time.
     */
    AiTwoChoiceResult answerResult;

    private boolean playing = false;
    private int positionSeconds;
    private int durationSeconds;

    /**
     * True from onCreate and cleared after the first landscape configuration, so CurrentPlayer's
     * view is adopted in landscape at most once per instance.
     */
    boolean needsRebind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        needsRebind = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (pendingSubmit) {
                JCVideoPlayer cp = CurrentPlayer.get();
                if (cp != null) {
                    cp.quitFullscreen();
                }
                //submit result
                answerResult.setQid(newQuestion.getId());
                answerResult.setUnitLast(true);
                answerResult.setLessonLast(true);
                submitNewResultWithCallback(answerResult, new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {

                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                    }
                });

                // The video is released before goToNextQuestion, inherited from
                // AiQuestionFragment, is called.
                releasePlayer();
                goToNextQuestion();
            }
        } else {
            // Adopts CurrentPlayer's view as mVideoPlayer and runs initPlayer on it, so progress
            // and completion callbacks come from the view on screen.
            if (needsRebind) {
                JCVideoPlayer cp = CurrentPlayer.get();
                if (cp != null && cp instanceof AiRatioVideoPlayerView) {
                    mVideoPlayer = (AiRatioVideoPlayerView) cp;
                    initPlayer();
                }
                needsRebind = false;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_must_try_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initPlayer runs only when CurrentPlayer holds an AiRatioVideoPlayerView. On first
        // creation lesson is still null here, so the cover step in initPlayer is skipped.
        JCVideoPlayer cp = CurrentPlayer.get();
        if (cp != null && cp instanceof AiRatioVideoPlayerView) {
            mVideoPlayer = (AiRatioVideoPlayerView) cp;
            initPlayer();
        }
        loadData();
    }

    private void initPlayer() {
        mVideoPlayer.setOnPlayerEventListener(this);
        mVideoPlayer.setOnProgressListener(this);
        // The cover is shown only when the lesson has a non-empty cover picture.
        if (lesson != null && !TextUtils.isEmpty(lesson.getCover_pic())) {
            mVideoPlayer.coverImage.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(lesson.getCover_pic()).into(mVideoPlayer.coverImage);
        }

        mVideoPlayer.closeButton.setVisibility(View.VISIBLE);
        mVideoPlayer.primaryButton.setEnabled(false);
        mVideoPlayer.secondaryButton.setEnabled(false);
    }

    private void loadData() {
        if (newQuestion != null) {
            try {
                lesson = JsonUtils.getGson().fromJson(newQuestion.getJsonData(), VideoQuestionToPass.class);
                // A null lesson also ends in the catch below, because getQuestions is called on
                // it.
                if (AiUtils.safeSize(lesson.getQuestions()) > 0) {
                    // The loop runs backwards so that a removal does not shift entries not yet
                    // visited. Example: option counts [2, 0, 3] lose index 1 and keep the other
                    // two.
                    for (int i = AiUtils.safeSize(lesson.getQuestions()) - 1; i >= 0; i--) {
                        if (AiUtils.safeSize(lesson.getQuestions().get(i).getOptions()) == 0) {
                            lesson.getQuestions().remove(i);
                        }
                    }
                    if (AiUtils.safeSize(lesson.getQuestions()) > 0) {
                        Collections.sort(lesson.getQuestions(), new Comparator<VideoQuestionToPass.QuestionsBean>() {
                            @Override
                            public int compare(VideoQuestionToPass.QuestionsBean o1, VideoQuestionToPass.QuestionsBean o2) {
                                // Ascending by time point: comparing 30 with 12 gives 18, so 12
                                // comes first. Collections.sort is stable, so equal time points
                                // keep their JSON order.
                                return o1.getTime_point() - o2.getTime_point();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                ToastHelper.makeToast("解析题目数据失败").show();
                return;
            }

            if (lesson != null) {
                //setup player
                mVideoPlayer.setPlayerCallback(new NewPlayStateListener());
                // The cover is hidden and playback starts right away. The first unpassed question
                // becomes the one onProgress waits for.
                mVideoPlayer.setUp(lesson.getVideo(), 0, lesson.getVideo());
                mVideoPlayer.hideCover();
                mVideoPlayer.startVideo();
                currentQuestion = nextUnpassedQuestion();
                answerResult = new AiTwoChoiceResult();
                answerResult.setBookId(bookId);
                answerResult.setLessonId(lessonId);
                answerResult.setQuestionType("video_question_to_pass");
                answerResult.setUnitId(unitId);
                answerResult.setUnitLast(false);
                answerResult.setLessonLast(false);
            }
        }
    }

    private void pausePlayback() {
        // Counterpart of resumePlayback: both set the shared PlayerManager player's playing flag
        // and a matching UI state on mVideoPlayer.
        if (PlayerManager.getInstance().player != null) {
            PlayerManager.getInstance().player.setPlaying(false);
        }
        mVideoPlayer.setUiState(5);
    }

    private void resumePlayback() {
        if (PlayerManager.getInstance().player != null) {
            PlayerManager.getInstance().player.setPlaying(true);
        }
        mVideoPlayer.setUiState(2);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Not applied while the activity is finishing.
        if (!getActivity().isFinishing() && mVideoPlayer != null) {
            pausePlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    private void releasePlayer() {
        // Nulling the field lets the delayed resume in submitAnswer detect that the player is
        // gone.
        JCVideoPlayer.releaseAllVideos();
        if (mVideoPlayer != null) {
            mVideoPlayer.replay();
            mVideoPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPlaying() {
        // Hides the cover once frames are playing.
        mVideoPlayer.coverImage.setVisibility(View.GONE);
    }

    @Override
    public void onCompletion() {
        // The flag is set before the orientation request, so the configuration change it triggers
        // performs the submission.
        pendingSubmit = true;
        // Always requests portrait. The final submission waits for onConfigurationChanged, or runs
        // at once when the screen is already in portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            onConfigurationChanged(getResources().getConfiguration());
        }
    }

    @Override
    public void onCloseClick() {
        // The close button shown by initPlayer finishes the host activity.
        getActivity().finish();
    }

    @Override
    public void onProgress(int currentTime) {
        Log.d(LOG_TAG, "onVideoProgressChanged: " + currentTime);
        // A dialog opens only when no dialog is showing, a question remains and progress has
        // reached its time point. Example: with a point of 30, progress 29 does nothing and 30
        // opens the dialog. Later progress is ignored while it shows.
        if ((answerDialog == null || !answerDialog.isShowing()) && currentQuestion != null && currentTime >= currentQuestion.getTime_point()) {
            // The bottom bar is hidden, the controls are locked and playback is paused before the
            // dialog appears; the success path unlocks the controls.
            mVideoPlayer.hideBottomBar();
            mVideoPlayer.setControlsLocked(true);
            pausePlayback();
            answerDialog = new ChooseDialog(getContext());
            answerDialog.setOptionListener(new ChooseDialog.OptionListener() {
                @Override
                public void onOptionSelected(String option, boolean isCorrect) {
                    // Choices stay disabled until the server answers.
                    answerDialog.setAnswerEnabled(false);
                    submitAnswer(option, isCorrect);
                }
            });
            answerDialog.show();
            answerDialog.setOptions(currentQuestion.getOptions());
        }
    }

    private void submitAnswer(String option, boolean isCorrect) {
        answerResult.setQid(currentQuestion.getUuid());
        answerResult.setMaster(isCorrect);
        answerResult.setUserAnswer(option);
        // uploadCollectOption is inherited from AiQuestionFragment and is called before the result
        // is submitted.
        uploadCollectOption(new AiCollectOption(option, isCorrect));
        submitNewResultWithCallback(answerResult, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Waits 1000 ms before resuming, then checks mVideoPlayer, which releasePlayer may
                // have nulled in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoPlayer == null) {
                            return;
                        }
                        resumePlayback();
                        answerDialog.dismiss();
                        mVideoPlayer.setControlsLocked(false);
                        // The question is marked passed before the search, so nextUnpassedQuestion
                        // returns a later one, or null.
                        currentQuestion.setPass(true);
                        currentQuestion = nextUnpassedQuestion();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // The toast appears only for an empty message. In both cases the dialog is
                // re-enabled and its option states reset so the user can choose again.
                if (TextUtils.isEmpty(message)) {
                 ToastHelper.makeToast("网络请求失败，请重新选择").show();
                }
                answerDialog.setAnswerEnabled(true);
                answerDialog.resetOptionStates();
            }
        });

    }

    private class NewPlayStateListener implements PlayerCallback {

        @Override
        public void onPlayerEvent(int state, String extra, int duration, Object... datas) {
            VedioPlayState event = null;
            // As in the older fragment, the snapshot is refreshed before mapping, and the event is
            // posted under id 1309 with the lesson video URL.
            captureProgress();
            if (state == 103) {
                event = new VedioPlayState("unload", positionSeconds, durationSeconds);
                if (mVideoPlayer != null) {
                    JCVideoPlayer.releaseAllVideos();
                    mVideoPlayer.replay();
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().finish();
                    }
                });
            } else if (state == 105) {
                event = new VedioPlayState("error", positionSeconds, durationSeconds);
                if (datas != null && datas.length != 0) {
                    String error = (String) datas[0];
                }
            } else if (state == 3) {
                event = new VedioPlayState("paused", positionSeconds, durationSeconds);
            } else if (state == 4) {
                event = new VedioPlayState("start", positionSeconds, durationSeconds);
            } else if (state == 106) {
            } else if (state == 107) {
            } else if (state == 108) {
                event = new VedioPlayState("init", positionSeconds, durationSeconds);
            } else if (state == 6) {
                event = new VedioPlayState("ended", positionSeconds, durationSeconds);
            } else if (state == 109) {
                if (playing) {
                    event = new VedioPlayState("playing", positionSeconds, durationSeconds);
                }
            }

            if (event != null) {
                event.url = lesson.getVideo();
                EventBus.post(new EventBus.Event(1309, event));
            }
        }
    }

    public void captureProgress() {
        try {
            positionSeconds = 0;
            durationSeconds = 0;
            playing = false;
            if (PlayerManager.getInstance().player != null && PlayerManager.getInstance().player.isPlaying()) {
                // Whole seconds, truncated: for example 125900 ms gives 125.
                positionSeconds = PlayerManager.getInstance().player.getCurrentPosition() / 1000;
                durationSeconds = PlayerManager.getInstance().player.getDuration() / 1000;
                playing = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A linear scan over the sorted list. Returns the earliest question not marked passed, or null
     * when the lesson or its list is empty or every question is passed.
     */
    private VideoQuestionToPass.QuestionsBean nextUnpassedQuestion() {
        if (lesson != null && AiUtils.safeSize(lesson.getQuestions()) > 0) {
            for (VideoQuestionToPass.QuestionsBean bean : lesson.getQuestions()) {
                if (!bean.isPass()) {
                    return bean;
                }
            }
        }
        return null;
    }
}
