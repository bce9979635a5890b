package com.sybelio.ai.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.jzt.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Video player with a cover, a start button, a close button and a status panel. Its controls
 * auto-hide 5 s after playback or seeking begins.
 */
public class AiRatioVideoPlayerView extends JCVideoPlayer {
    private static final String TAG = "AiRatioVideoPlayerView";
    public ImageView startButton;
    public ImageView coverImage;
    public LinearLayout statusView;
    public TextView statusInfo;
    public ImageView statusImage;
    public View shadowView;
    public ImageButton closeButton;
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

    public AiRatioVideoPlayerView(Context context) {
        super(context);
    }

    public AiRatioVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int a() {
        return R.layout.ai_ratio_video_play_view;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        // The start button uses an id from com.rjsz.booksdk.R and the rest use this app's R. The
        // layout returned by a() must contain all of them.
        startButton = (ImageView) findViewById(com.rjsz.booksdk.R.id.start);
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
        startButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 8 is View.GONE. The start button, shadow and cover are hidden before
                // startClickListener runs, so the listener already sees them gone.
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


    @Override
    public void a(String url, int screen, Object... objects) {
        super.a(url, screen, objects);
        if (H == 2) {
            Q.setImageResource(com.sybelio.dub.R.drawable.exoplayer_shrink);
        } else {
            Q.setImageResource(com.sybelio.dub.R.drawable.exoplayer_enlarge);
        }
    }

    @Override
    public void a(int state) {
        // The switches below read G after super.a(state) returns, not the state argument.
        super.a(state);
        // Hidden first. updateBottomIcon at the end shows it again only when G is 7 or 1.
        statusView.setVisibility(GONE);
        // G 1 and 2 arm the hide countdown, while G 5 and 6 cancel it. Other values leave any
        // pending countdown in place.
        switch (G) {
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

        // Overrides the bottom-icon visibility set by the show methods when G is 0, 1 or 2. For
        // other values it stays as those methods set it.
        switch (G) {
            case 0:
                O.setVisibility(View.VISIBLE);
                break;
            case 1:
                O.setVisibility(View.INVISIBLE);
                break;
            case 2:
                O.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        updateBottomIcon();
    }




    /**
     * In every show method, H 0, 1 and 2 receive the same values. Any other H leaves the controls
     * untouched.
     */
    public void showPreparedState() {
        switch (H) {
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

    public void showPlayingState() {
        switch (H) {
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

    public void showPausedState() {
        switch (H) {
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
     * While locked, applyControlVisibility never changes V. hideBottomBar and the hide task still
     * do.
     */
    public void setControlsLocked(boolean locked) {
        this.controlsLocked = locked;
    }

    public void hideBottomBar() {
        V.setVisibility(INVISIBLE);
    }

    public void showErrorState() {
        switch (H) {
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
     * Does not call updateBottomIcon, and neither does showSeekState.
     */
    public void showCompletedState() {
        switch (H) {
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

    public void showPauseButtonState() {
        switch (H) {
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

    public void showBufferingState() {
        switch (H) {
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

    public void showSeekState() {
        switch (H) {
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

    public void showStopState() {
        switch (H) {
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


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == com.sybelio.dub.R.id.exoplayer_surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Every finger lift on the surface restarts the 5 s countdown, even when the
                    // toggle below is skipped.
                    startHideTimer();
                    if (!ak && !aj) {
                        c(102);
                        toggleControls();
                    }
                    break;
                default:
                    break;
            }
        }
        // Returns false so the touch is not consumed here.
        return false;
    }

    /**
     * For G 1, 2 and 5, a visible V hides the controls and a hidden V brings back that state's
     * layout. For G 6 and 3 it flips between two layouts, and other values do nothing. While
     * controls are locked V does not change, so every tap takes the same branch.
     */
    public void toggleControls() {
        if (G == 1) {
            if (V.getVisibility() == VISIBLE) {
                hideControls();
            } else {
                showSeekState();
            }
        } else if (G == 2) {
            if (V.getVisibility() == VISIBLE) {
                hideControls();
            } else {
                showPlayingState();
            }
        } else if (G == 5) {
            if (V.getVisibility() == VISIBLE) {
                hideControls();
            } else {
                showPausedState();
            }
        } else if (G == 6) {
            if (V.getVisibility() == View.VISIBLE) {
                showBufferingState();
            } else {
                showErrorState();
            }
        } else if (G == 3) {
            if (V.getVisibility() == View.VISIBLE) {
                showPauseButtonState();
            } else {
                showCompletedState();
            }
        }
    }

    public void hideControls() {
        switch (H) {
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
     * Only bottomBar and bottomIcons are applied. bottomBar goes to V unless controls are locked,
     * and bottomIcons always goes to O.
     */
    public void applyControlVisibility(int top, int bottomBar, int bottomIcons, int bottomProgress, int loading, int topShadow, int bottomShadow) {
        if (!controlsLocked) {
            V.setVisibility(bottomBar);
        }

        O.setVisibility(bottomIcons);
    }


    /**
     * Called from the show methods and again from a(int), so one state change can call onPlaying
     * twice. For example, a(int) reaching G 2 runs showPlayingState and then this method once
     * more. Listeners must tolerate repeats.
     */
    private void updateBottomIcon() {
        if (G == 2) {
            O.setImageResource(com.sybelio.dub.R.drawable.exoplayer_parent_bottom_video_pause);
            if (playerListener != null) {
                playerListener.onPlaying();
            }
        } else if (G == 7) {
            statusView.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.exoplayer_parent_player_error);
            statusInfo.setText(getResources().getText(R.string.parent_player_status_error_info));
        } else if (G == 1) {
            statusView.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.parent_player_loading_icon);
            statusInfo.setText(getResources().getText(R.string.parent_player_status_loading_info));
            O.setVisibility(View.INVISIBLE);
        } else {
            O.setImageResource(com.sybelio.dub.R.drawable.exoplayer_parent_bottom_video_start);
        }
    }

    public void hideCover() {
        coverImage.setVisibility(View.GONE);
        u();
    }

    /**
     * 重新播放
     */
    public void replay() {
        Q();
        a(getContext(), "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.sybelio.dub.R.id.exoplayer_fullscreen:
                d(1100);
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void p() {
        Log.d(TAG, "onAutoCompletion: ");
        super.p();
        // The listener is notified only after super.p() has run.
        if (playerListener != null) {
            playerListener.onCompletion();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While G is 0, user drags are dropped before super sees them. Changes not made by the
        // user still pass.
        if (fromUser && G == 0) {
            return;
        }
        super.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void a(int position, int duration, int totalDur, int second) {
        super.a(position, duration, totalDur, second);
        // The listener receives totalDur, the third argument, under the name position.
        if (progressListener != null) {
            progressListener.onProgress(totalDur);
        }
    }

    public interface ProgressListener {
        void onProgress(int position);
    }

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
        // Cancelling first keeps at most one hide task pending. A new Timer is needed each time
        // because a cancelled java.util.Timer rejects further schedules.
        cancelHideTimer();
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
        }
        if (hideTask != null) {
            hideTask.cancel();
        }
    }

    /**
     * Static, so every player shares one Timer. Starting or cancelling on one player also cancels
     * another player's pending task.
     */
    protected static Timer hideTimer = null;
    protected HideControlsTask hideTask = null;

    /**
     * Runs on the Timer thread. G is read there, and the view changes are posted to the UI thread.
     */
    public class HideControlsTask extends TimerTask {
        @Override
        public void run() {
            // Nothing is hidden when G is 0, 7 or 6, as read at the moment the 5 s delay ends.
            if (G != 0 && G != 7 && G != 6) {
                // Without an Activity context nothing is posted, and the controls stay visible.
                if (getContext() != null && getContext() instanceof Activity) {
                    ((Activity) getContext()).runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    V.setVisibility(View.INVISIBLE);
                                    O.setVisibility(View.INVISIBLE);
                                }
                            });
                }
            }
        }
    }
}
