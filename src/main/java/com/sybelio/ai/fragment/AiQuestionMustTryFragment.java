/*
 * Shows one video lesson step of the question sequence run by MustTryQActivity. The question's
 * JSON is parsed into a VideoLessonToPass, and the embedded player is set up with its video, cover
 * and tips. onPlaying disables the next-step button and onCompletion enables it again. Player
 * state callbacks become VedioPlayState events on the EventBus, using a progress snapshot read
 * from the shared PlayerManager player. A completion in landscape first forces portrait, and the
 * completion handling then runs again when the portrait configuration arrives. The next-step click
 * either just advances or submits a result and advances, depending on the button's current text.
 */
package com.sybelio.ai.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.sybelio.ai.activity.MustTryQActivity;
import com.sybelio.ai.bean.AiNewResult;
import com.sybelio.ai.bean.questiontype.VideoLessonToPass;
import com.sybelio.ai.router.AiUtils;
import com.sybelio.ai.view.AiRatioVideoPlayerView;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.event.EventBus;
import com.sybelio.exoplayer.CurrentPlayer;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.exoplayer.PlayerCallback;
import com.sybelio.exoplayer.PlayerManager;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.VedioPlayState;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.utils.JsonUtils;
import com.sybelio.network.api.BaseResponse;

/**
 * ai好题必做题型
 */

public class AiQuestionMustTryFragment extends AiQuestionFragment implements AiRatioVideoPlayerView.PlayerEventListener {
    private static final String LOG_TAG = "AiMustTryFragment";

    @BindView(R.id.ai_back)
    ImageView aiBack;
    @BindView(R.id.video_view)
    AiRatioVideoPlayerView mVideoPlayer;
    @BindView(com.sybelio.jzt.R.id.title)
    TextView title;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.ai_next_step_btn)
    TextView aiNextStepBtn;
    Unbinder unbinder;

    /**
     * Assigned in initPlayer by casting getActivity(); a host of any other type throws
     * ClassCastException there.
     */
    MustTryQActivity activity;

    VideoLessonToPass lesson;
    /**
     * This page's position in the host's question sequence, read in initPlayer. Page 0 alone gets
     * the start button, shadow, cover image and load statistic.
     */
    int pageIndex = 0;
    int pageCount;

    /**
     * Starts as portrait and only onConfigurationChanged updates it, so onCompletion relies on a
     * configuration change having been delivered.
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Set when playback completes in landscape. Cleared, with onCompletion run again, once the
     * portrait configuration arrives.
     */
    boolean pendingPortrait;

    /**
     * Snapshot written by captureProgress and read by PlayStateListener when it builds each event;
     * zero and false unless the shared player is playing.
     */
    private boolean playing = false;
    private int positionSeconds;
    private int durationSeconds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d(LOG_TAG, "onConfigurationChanged: " + pageIndex);
            JCVideoPlayer cp = CurrentPlayer.get();
            if (cp != null) {
                cp.quitFullscreen();
            }
            if (pendingPortrait) {
                // The flag is cleared before the call. orientation is now portrait, so
                // onCompletion takes its button branch and does not set the flag again.
                pendingPortrait = false;
                onCompletion();
            }
        } else {
            JCVideoPlayer cp = CurrentPlayer.get();
            if (cp != null && cp instanceof AiRatioVideoPlayerView) {
                ((AiRatioVideoPlayerView) cp).setOnPlayerEventListener(this);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_must_try, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initPlayer must run first: it sets pageIndex, and loadData uses pageIndex to choose
        // between loading the cover and hiding it.
        initPlayer();
        loadData();
    }

    private void initPlayer() {
        activity = (MustTryQActivity) getActivity();
        pageIndex = activity.getCurrentIndex();
        pageCount = activity.getQuestionCount();

        //first page: show start button, shadow and cover
        if (pageIndex == 0) {
            mVideoPlayer.startButton.setVisibility(View.VISIBLE);
            mVideoPlayer.shadowView.setVisibility(View.VISIBLE);
            mVideoPlayer.coverImage.setVisibility(View.VISIBLE);
            StatisticsLogger.logEvent("m_yHlg90Q3", "prep_videopage_load", lessonId);
        }
        mVideoPlayer.setOnPlayerEventListener(this);
        mVideoPlayer.setOnStartClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lesson is null if the click comes before loadData or after a failed parse, so
                // null is logged as the tips value.
                StatisticsLogger.logEvent("m_yHlg90Q3", "prep_videopage_playbutton_click", lessonId, lessonId, lesson == null ? null : lesson.getTips());
            }
        });
    }

    private void loadData() {
        // newQuestion and lessonId come from AiQuestionFragment. With no question, the player is
        // never given a video or callback.
        if (newQuestion != null) {
            try {
                // A parse exception shows a toast and returns, leaving the player without a video.
                lesson = JsonUtils.getGson().fromJson(newQuestion.getJsonData(), VideoLessonToPass.class);
            } catch (Exception e) {
                ToastHelper.makeToast("解析题目数据失败").show();
                return;
            }

            // Gson's fromJson returns null for null or empty JSON, so the setup below is skipped
            // in that case.
            if (lesson != null) {
                //setup player
                mVideoPlayer.setPlayerCallback(new PlayStateListener());
                mVideoPlayer.setUp(lesson.getVideo(), 0, lesson.getVideo());
                // Glide loads the cover into the player only on the first page; later pages hide
                // the cover.
                if (pageIndex == 0) {
                    Glide.with(this).load(lesson.getCover_pic()).into(mVideoPlayer.coverImage);
                } else {
                    mVideoPlayer.hideCover();
                }
                // Tips are rendered as HTML only when non-empty; otherwise the layout's own text
                // stays.
                if (!TextUtils.isEmpty(lesson.getTips())) {
                    tips.setText(Html.fromHtml(lesson.getTips()));
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped while the activity is finishing. It stops the shared player and sets the same UI
        // state on both the bound view and CurrentPlayer's view.
        if (!getActivity().isFinishing() && mVideoPlayer != null) {
            if (PlayerManager.getInstance().player != null) {
                PlayerManager.getInstance().player.setPlaying(false);
            }
            mVideoPlayer.setUiState(5);

            JCVideoPlayer cp = CurrentPlayer.get();
            if (cp != null) {
                cp.setUiState(5);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    private void releasePlayer() {
        // Releases every video, then resets the view and nulls the field, so onPause and
        // PlayStateListener skip their view work afterwards.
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

    @OnClick({R.id.ai_next_step_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ai_next_step_btn:
                AiUtils.playClickSound();
                //统计
                StatisticsLogger.logEvent("m_yHlg90Q3", "prep_videopage_nextbutton_click", lessonId, lessonId);
                // The text decides the path. If it still equals ai_must_try_goon, the player is
                // released and the activity advances with no submission. Once onCompletion has set
                // ai_must_try_done, a result is submitted instead. In both paths advanceQuestion
                // runs at once, without waiting for the server response.
                if (aiNextStepBtn.getText().toString().equals(getString(R.string.ai_must_try_goon))) {
                    //release resource
                    releasePlayer();
                    activity.advanceQuestion();
                } else {
                    //submit result, advance
                    AiNewResult result = new AiNewResult();
                    result.setBookId(bookId);
                    result.setLessonId(lessonId);
                    result.setQuestionType("video_lesson_to_pass");
                    result.setQid(newQuestion.getId());
                    result.setUnitId(unitId);
                    // isLastQuestion comes from the superclass; lessonLast is always true for this
                    // question type.
                    result.setUnitLast(isLastQuestion());
                    result.setLessonLast(true);
                    submitNewResultWithCallback(result, new ResponseCallback() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                        }

                        @Override
                        public void onFailure(int errorCode, String message) {
                        }
                    });
                    activity.advanceQuestion();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlaying() {
        aiNextStepBtn.setEnabled(false);
    }

    @Override
    public void onCompletion() {
        // Example: with pageCount 5 the button turns to "done" only on pageIndex 3 (5 - 2). On any
        // other page it is only re-enabled and keeps its text. In landscape nothing changes yet;
        // the portrait configuration replays this method.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            pendingPortrait = true;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            aiNextStepBtn.setEnabled(true);
            if (pageIndex == pageCount - 2) {
                aiNextStepBtn.setText(R.string.ai_must_try_done);
            }
        }
    }

    @Override
    public void onCloseClick() {

    }

    private class PlayStateListener implements PlayerCallback {

        @Override
        public void onPlayerEvent(int state, String extra, int duration, Object... datas) {
            // The progress snapshot is taken before the state is mapped, so every event carries
            // the current position. States 106 and 107 post nothing, and 109 posts only while the
            // player reports playing.
            VedioPlayState event = null;
            captureProgress();
            // On this state the videos are released and the host activity is finished on the UI
            // thread, after the event is posted below.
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

            // Any mapped state is tagged with the lesson video URL and posted under event id 1309.
            if (event != null) {
                event.url = lesson.getVideo();
                EventBus.post(new EventBus.Event(1309, event));
            }
        }
    }

    /**
     * Resets the snapshot, then fills it only when the shared player exists and is playing.
     * Milliseconds are truncated to whole seconds, e.g. 65432 ms gives 65. Exceptions are printed,
     * not rethrown.
     */
    public void captureProgress() {
        try {
            positionSeconds = 0;
            durationSeconds = 0;
            playing = false;
            if (PlayerManager.getInstance().player != null && PlayerManager.getInstance().player.isPlaying()) {
                positionSeconds = PlayerManager.getInstance().player.getCurrentPosition() / 1000;
                durationSeconds = PlayerManager.getInstance().player.getDuration() / 1000;
                playing = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
