/*
 * A video player built on JCVideoPlayer that drives its own control overlay from uiState. Player
 * events enter through StateCallback, which maps them to uiState values with setUiState and
 * forwards them to any callback the caller set. setUiState calls a show method that sets bottomBar
 * and primaryButton visibility, then updateBottomIcon picks the play or pause image and the status
 * overlay. Taps on the video toggle the controls and restart a 5-second Timer whose task hides
 * them, while progressTick reports the position every 500 ms on progressHandler during playback.
 * PlayerEventListener receives playing, completion and close-button events.
 */
package com.sybelio.ai.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.exoplayer.PlayerCallback;
import com.sybelio.jzt.R;

import java.util.Timer;
import java.util.TimerTask;

public class AiRatioVideoPlayerView extends JCVideoPlayer implements View.OnTouchListener, View.OnClickListener {
    private static final String TAG = "AiRatioVideoPlayerView";
    /**
     * Start overlay: tapping startButton hides it together with shadowView and coverImage, and
     * replay shows startButton and coverImage again.
     */
    public ImageView startButton;
    public ImageView coverImage;
    /**
     * Status overlay, shown by updateBottomIcon for uiState 7 and 1 and hidden at the start of
     * every setUiState call.
     */
    public LinearLayout statusView;
    public TextView statusInfo;
    public ImageView statusImage;
    public View shadowView;
    public ImageButton closeButton;
    /** Play/pause icon of the bottom bar. */
    public ImageView primaryButton;
    /** Full-screen button of the bottom bar. */
    public ImageView secondaryButton;
    /** Bottom bar with the controls. */
    public View bottomBar;
    /**
     * Bound to the main looper, so progressTick always runs on the UI thread, whichever thread
     * posts it.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private boolean controlsLocked;
    private View.OnClickListener startClickListener;
    private ProgressListener progressListener;
    private PlayerEventListener playerListener;

    public void setOnPlayerEventListener(PlayerEventListener listener) {
        playerListener = listener;
    }

    public void setOnProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /**
     * init reads videoView, a JCVideoPlayer field, so both constructors call it only after super
     * has run.
     */
    public AiRatioVideoPlayerView(Context context) {
        super(context);
        init(context);
    }

    public AiRatioVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Layout inflated by init; a subclass can return another layout, which must carry the same ids
     * that init looks up.
     */
    protected int getLayoutId() {
        return R.layout.ai_ratio_video_play_view;
    }

    protected void init(Context context) {
        inflate(context, getLayoutId(), this);
        primaryButton = (ImageView) findViewById(R.id.exoplayer_start);
        secondaryButton = (ImageView) findViewById(R.id.exoplayer_fullscreen);
        bottomBar = findViewById(R.id.exoplayer_layout_bottom);
        secondaryButton.setOnClickListener(this);
        videoView.setOnTouchListener(this);
        // Goes straight to super so that events update uiState even if setPlayerCallback is never
        // called. Calling the overridden setPlayerCallback here would wrap this StateCallback in a
        // second one, and each event would then set uiState twice.
        super.setPlayerCallback(new StateCallback(null));
        startButton = (ImageView) findViewById(com.sybelio.jzt.R.id.start);
        coverImage = (ImageView) findViewById(R.id.pic);
        closeButton = (ImageButton) findViewById(R.id.ai_close);
        shadowView = findViewById(R.id.shadow);
        statusView = (LinearLayout) findViewById(R.id.parent_video_status_view);
        statusImage = (ImageView) findViewById(R.id.parent_video_status_image);
        statusInfo = (TextView) findViewById(R.id.parent_video_status_info);


        closeButton.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
                  if (playerListener != null) {
                      playerListener.onCloseClick();
                  }
              }
          });
        // Hides the start overlay and hands the click to startClickListener; this view starts no
        // playback itself on this path.
        startButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 8 is the value of View.GONE.
                AiRatioVideoPlayerView.this.startButton.setVisibility(8);
                AiRatioVideoPlayerView.this.shadowView.setVisibility(8);
                AiRatioVideoPlayerView.this.coverImage.setVisibility(8);
                hideCover();
                if (AiRatioVideoPlayerView.this.startClickListener != null) {
                    AiRatioVideoPlayerView.this.startClickListener.onClick(v);
                }
            }
        });


    }


    public void setOnStartClickListener(View.OnClickListener listener) {
        this.startClickListener = listener;
    }


    /**
     * The icon follows the new screen value: 2 gets the shrink image, and any other value gets the
     * enlarge image.
     */
    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        if (screen == 2) {
            secondaryButton.setImageResource(com.sybelio.jzt.R.drawable.exoplayer_shrink);
        } else {
            secondaryButton.setImageResource(com.sybelio.jzt.R.drawable.exoplayer_enlarge);
        }
    }

    /**
     * Reached from StateCallback and onAutoCompletion. For example, uiState 2 runs
     * showPlayingState, arms the 5 s hide timer, sets primaryButton to VISIBLE and finally lets
     * updateBottomIcon pick the pause image and call onPlaying.
     */
    @Override
    public void setUiState(int state) {
        // The switches below read uiState after super.setUiState(state) returns.
        super.setUiState(state);
        // Hidden first. updateBottomIcon at the end shows it again only when uiState is 7 or 1.
        statusView.setVisibility(GONE);
        // uiState 1 and 2 arm the hide countdown, while uiState 5 and 6 cancel it. Other values leave any
        // pending countdown in place.
        switch (uiState) {
            case 0:
                showPreparedState();
                break;
            case 1:
                showSeekState();
                startHideTimer();
                break;
            case 2:
                showPlayingState();
                startHideTimer();
                break;
            case 3:
                showCompletedState();
                break;
            case 5:
                showPausedState();
                cancelHideTimer();
                break;
            case 6:
                showErrorState();
                cancelHideTimer();
                break;
            case 7:
                showStopState();
                break;
            default:
                break;
        }

        // Overrides the bottom-icon visibility set by the show methods when uiState is 0, 1 or 2. For
        // other values it stays as those methods set it.
        switch (uiState) {
            case 0:
                primaryButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                primaryButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                primaryButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Runs last, so its statusView and primaryButton changes take precedence over the switches
        // above.
        updateBottomIcon();
    }




    /**
     * In every show method, screen 0, 1 and 2 receive the same values. Any other screen leaves the controls
     * untouched.
     */
    public void showPreparedState() {
        switch (screen) {
            case 0:
            case 1:
                applyControlVisibility(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
                updateBottomIcon();
                break;
            case 2:
                applyControlVisibility(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
                updateBottomIcon();
                break;
            default:
                break;
        }
    }

    /**
     * Shows bottomBar and primaryButton. It serves uiState 2, and toggleControls also uses it to
     * bring the controls back while playing.
     */
    public void showPlayingState() {
        switch (screen) {
            case 0:
            case 1:
                applyControlVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                updateBottomIcon();
                break;
            case 2:
                applyControlVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                updateBottomIcon();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same visibility as showPlayingState; the paused look differs only in the start
     * image that updateBottomIcon picks when uiState is not 2.
     */
    public void showPausedState() {
        switch (screen) {
            case 0:
            case 1:
                applyControlVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                updateBottomIcon();
                break;
            case 2:
                applyControlVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                updateBottomIcon();
                break;
            default:
                break;
        }
    }


    /**
     * While locked, applyControlVisibility never changes bottomBar. hideBottomBar and the hide task still
     * do.
     */
    public void setControlsLocked(boolean locked) {
        this.controlsLocked = locked;
    }

    public void hideBottomBar() {
        bottomBar.setVisibility(INVISIBLE);
    }

    /**
     * Keeps bottomBar and primaryButton visible. It serves uiState 6, and toggleControls switches
     * back to it from the buffering layout.
     */
    public void showErrorState() {
        switch (screen) {
            case 0:
            case 1:
                applyControlVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                updateBottomIcon();
                break;
            case 2:
                applyControlVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                updateBottomIcon();
                break;
            default:
                break;
        }
    }

    /**
     * Hides primaryButton. Unlike most show methods, it does not call updateBottomIcon, so when
     * toggleControls reaches it the bottom image is left as it was.
     */
    public void showCompletedState() {
        switch (screen) {
            case 0:
            case 1:
                applyControlVisibility(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                break;
            case 2:
                applyControlVisibility(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Hides both bottomBar and primaryButton; toggleControls uses it as the hidden layout while
     * uiState is 3.
     */
    public void showPauseButtonState() {
        switch (screen) {
            case 0:
            case 1:
                applyControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
                updateBottomIcon();
                break;
            case 2:
                applyControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
                updateBottomIcon();
                break;
            default:
                break;
        }
    }

    /**
     * Hides bottomBar but keeps primaryButton visible; toggleControls switches to it from the
     * error layout while uiState is 6.
     */
    public void showBufferingState() {
        switch (screen) {
            case 0:
            case 1:
                applyControlVisibility(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
                updateBottomIcon();
                break;
            case 2:
                applyControlVisibility(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
                updateBottomIcon();
                break;
            default:
                break;
        }
    }

    /**
     * Shows bottomBar and hides primaryButton, which matches the INVISIBLE that setUiState sets
     * for uiState 1.
     */
    public void showSeekState() {
        switch (screen) {
            case 0:
            case 1:
                applyControlVisibility(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, VISIBLE, INVISIBLE);
                break;
            case 2:
                applyControlVisibility(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, VISIBLE, INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the bar and the button like the playing layout; for uiState 7, updateBottomIcon then
     * adds the error overlay.
     */
    public void showStopState() {
        switch (screen) {
            case 0:
            case 1:
                applyControlVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
                updateBottomIcon();
                break;
            case 2:
                applyControlVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
                updateBottomIcon();
                break;
            default:
                break;
        }
    }


    /**
     * Only ACTION_UP on videoView counts as a tap. The hide timer restarts before the toggle, so
     * even a tap that hides the controls leaves a hide task pending. Returning false leaves the
     * event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == videoView) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    startHideTimer();
                    toggleControls();
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * For uiState 1, 2 and 5, a visible bottomBar hides the controls and a hidden bottomBar brings back that state's
     * layout. For uiState 6 and 3 it flips between two layouts, and other values do nothing. While
     * controls are locked bottomBar does not change, so every tap takes the same branch.
     */
    public void toggleControls() {
        if (uiState == 1) {
            if (bottomBar.getVisibility() == VISIBLE) {
                hideControls();
            } else {
                showSeekState();
            }
        } else if (uiState == 2) {
            if (bottomBar.getVisibility() == VISIBLE) {
                hideControls();
            } else {
                showPlayingState();
            }
        } else if (uiState == 5) {
            if (bottomBar.getVisibility() == VISIBLE) {
                hideControls();
            } else {
                showPausedState();
            }
        } else if (uiState == 6) {
            if (bottomBar.getVisibility() == View.VISIBLE) {
                showBufferingState();
            } else {
                showErrorState();
            }
        } else if (uiState == 3) {
            if (bottomBar.getVisibility() == View.VISIBLE) {
                showPauseButtonState();
            } else {
                showCompletedState();
            }
        }
    }

    /**
     * Hides bottomBar and primaryButton; toggleControls uses it for uiState 1, 2 and 5.
     */
    public void hideControls() {
        switch (screen) {
            case 0:
            case 1:
                applyControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, VISIBLE, INVISIBLE);
                break;
            case 2:
                applyControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, VISIBLE, INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Only bottomBar and bottomIcons are applied. bottomBar goes to bottomBar unless controls are locked,
     * and bottomIcons always goes to primaryButton.
     */
    public void applyControlVisibility(int top, int bottomBar, int bottomIcons, int bottomProgress, int loading, int topShadow, int bottomShadow) {
        if (!controlsLocked) {
            this.bottomBar.setVisibility(bottomBar);
        }

        primaryButton.setVisibility(bottomIcons);
    }


    /**
     * Called from the show methods and again from a(int), so one state change can call onPlaying
     * twice. For example, a(int) reaching uiState 2 runs showPlayingState and then this method once
     * more. Listeners must tolerate repeats.
     */
    private void updateBottomIcon() {
        if (uiState == 2) {
            primaryButton.setImageResource(com.sybelio.jzt.R.drawable.exoplayer_parent_bottom_video_pause);
            if (playerListener != null) {
                playerListener.onPlaying();
            }
        } else if (uiState == 7) {
            statusView.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.exoplayer_parent_player_error);
            statusInfo.setText(getResources().getText(R.string.parent_player_status_error_info));
        } else if (uiState == 1) {
            statusView.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.parent_player_loading_icon);
            statusInfo.setText(getResources().getText(R.string.parent_player_status_loading_info));
            primaryButton.setVisibility(View.INVISIBLE);
        } else {
            primaryButton.setImageResource(com.sybelio.jzt.R.drawable.exoplayer_parent_bottom_video_start);
        }
    }

    public void hideCover() {
        coverImage.setVisibility(View.GONE);
    }

    /**
     * 重新播放
     */
    public void replay() {
        release();
        startButton.setVisibility(VISIBLE);
        coverImage.setVisibility(VISIBLE);
    }

    /**
     * Switches between SCREEN_NORMAL and SCREEN_FULLSCREEN by calling setUp again with the current
     * url, which also swaps the fullscreen icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.sybelio.jzt.R.id.exoplayer_fullscreen:
                setUp(url, screen == SCREEN_FULLSCREEN ? SCREEN_NORMAL : SCREEN_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * Sets uiState 3 before notifying the listener, so onCompletion runs with the completed layout
     * already applied.
     */
    public void onAutoCompletion() {
        Log.d(TAG, "onAutoCompletion: ");
        setUiState(3);
        if (playerListener != null) {
            playerListener.onCompletion();
        }
    }

    /**
     * Wraps the caller's callback so that uiState updates still happen; passing null gives the
     * same plain StateCallback that init installs.
     */
    @Override
    public void setPlayerCallback(PlayerCallback callback) {
        super.setPlayerCallback(new StateCallback(callback));
    }

    /**
     * Turns the player's events into this view's states (2 playing, 5 paused, 3 completed,
     * 7 error), ticks the progress listener (in seconds) while playing, and hands each event on.
     */
    private class StateCallback implements PlayerCallback {
        private final PlayerCallback next;

        StateCallback(PlayerCallback next) {
            this.next = next;
        }

        @Override
        public void onPlayerEvent(int state, String extra, int duration, Object... datas) {
            // Removing pending ticks before posting keeps a single progressTick chain, so repeated
            // play or resume events do not speed up the reports.
            if (state == ON_PLAY || state == ON_RESUME) {
                setUiState(2);
                progressHandler.removeCallbacks(progressTick);
                progressHandler.post(progressTick);
            } else if (state == ON_PAUSE) {
                setUiState(5);
            } else if (state == ON_ERROR) {
                setUiState(7);
            }
            // The caller's callback sees each event after uiState has changed, and for
            // ON_AUTO_COMPLETE before onAutoCompletion runs.
            if (next != null) {
                next.onPlayerEvent(state, extra, duration, datas);
            }
            if (state == ON_AUTO_COMPLETE) {
                onAutoCompletion();
            }
        }
    }

    /**
     * Reports whole seconds; for example, a position of 12750 ms gives 12. The chain ends the
     * first time videoView is not playing, and only a new play or resume event starts it again.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                if (progressListener != null) {
                    progressListener.onProgress(videoView.getCurrentPosition() / 1000);
                }
                progressHandler.postDelayed(this, 500);
            }
        }
    };

    public interface ProgressListener {
        void onProgress(int position);
    }

    /**
     * onCloseClick comes from closeButton, and onCompletion comes from onAutoCompletion.
     */
    public interface PlayerEventListener {
        void onPlaying();

        void onCompletion();
        void onCloseClick();
    }

    /**
     * 开始计时器
     * 5s后隐藏底部控件
     */
    public void startHideTimer() {
        // Cancelling first leaves at most one pending task, so each call restarts the full 5 s
        // delay.
        cancelHideTimer();
        // A cancelled Timer cannot schedule again, so a new one is created on every start instead
        // of being reused.
        hideTimer = new Timer();
        hideTask = new HideControlsTask();
        hideTimer.schedule(hideTask, 5000);
    }

    /**
     * 取消计时器
     */
    public void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels before super, so no hide task posts view changes after the view has left the
        // window.
        cancelHideTimer();
        super.onDetachedFromWindow();
    }

    protected static Timer hideTimer = null;
    protected HideControlsTask hideTask = null;

    /**
     * Runs on the Timer thread. uiState is read there, and the view changes are posted to the UI thread.
     */
    public class HideControlsTask extends TimerTask {
        @Override
        public void run() {
            // Nothing is hidden when uiState is 0, 7 or 6, as read at the moment the 5 s delay ends.
            if (uiState != 0 && uiState != 7 && uiState != 6) {
                // Only an Activity context can post back to the UI thread here; with any other
                // context the task changes nothing.
                if (getContext() != null && getContext() instanceof Activity) {
                    ((Activity) getContext()).runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    bottomBar.setVisibility(View.INVISIBLE);
                                    primaryButton.setVisibility(View.INVISIBLE);
                                }
                            });
                }
            }
        }
    }
}
