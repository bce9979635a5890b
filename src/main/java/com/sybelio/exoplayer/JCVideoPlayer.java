/*
 * Wraps a platform VideoView that fills the frame, with a MediaController, and sends each playback
 * change through event(). event() reports the code to the user-action listener (with URL and
 * screen mode), to the player callback and to PlayerManager's listeners (with URL and position).
 * setUp must run before startVideo, which does nothing without a URL. startVideo makes this player
 * PlayerManager's current one and fetches the video with PlayerManager's headers. Every player
 * built is weakly registered in a static list, so releaseAllVideos can stop all players still
 * alive.
 */
package com.sybelio.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A video player (the platform VideoView with its controls). Its events go to its user-action
 * listener, its player callback and PlayerManager's listeners: ON_PLAY, ON_PAUSE, ON_RESUME,
 * ON_AUTO_COMPLETE, ON_ERROR.
 */
public class JCVideoPlayer extends FrameLayout {

    /**
     * Event codes passed as the type to every listener; the values have gaps, so compare against
     * these constants rather than ranges.
     */
    public static final int ON_PLAY = 0;
    public static final int ON_PAUSE = 3;
    public static final int ON_RESUME = 4;
    public static final int ON_AUTO_COMPLETE = 6;
    public static final int ON_ERROR = 105;

    /**
     * Screen modes kept in screen and reported with each user-action event; quitFullscreen only
     * resets the field to SCREEN_NORMAL.
     */
    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 2;

    /**
     * Weak references, so the registry does not keep discarded players alive; every access
     * synchronizes on the list itself.
     */
    private static final List<WeakReference<JCVideoPlayer>> PLAYERS = new ArrayList<>();

    protected final VideoView videoView;
    protected String url;
    protected int screen = SCREEN_NORMAL;
    protected int uiState;
    private MediaController controller;
    private JCUserActionStandard userActionListener;
    private PlayerCallback playerCallback;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // -1 is MATCH_PARENT in both dimensions, so the video view fills the frame, centered.
        addView(videoView, new LayoutParams(-1, -1, Gravity.CENTER));
        controller = new MediaController(context);
        videoView.setMediaController(controller);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                event(ON_AUTO_COMPLETE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                event(ON_ERROR);
                // Returning true tells VideoView the error is handled, so it shows no error dialog
                // of its own and ON_ERROR is the only report.
                return true;
            }
        });
        synchronized (PLAYERS) {
            PLAYERS.add(new WeakReference<>(this));
        }
    }

    private void event(int type) {
        // The position is read once before notifying, so the callback and PlayerManager's
        // listeners get the same value; the user-action listener gets the screen mode instead.
        int position = videoView.getCurrentPosition();
        if (userActionListener != null) {
            userActionListener.onEvent(type, url, screen);
        }
        if (playerCallback != null) {
            playerCallback.onPlayerEvent(type, url, position);
        }
        PlayerManager.getInstance().dispatch(type, url, position);
    }

    /**
     * The video to play and the screen mode; the rest (titles) is shown by subclasses.
     */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.screen = screen;
    }

    public void setUserActionListener(JCUserActionStandard listener) {
        userActionListener = listener;
    }

    public void setPlayerCallback(PlayerCallback callback) {
        playerCallback = callback;
    }

    /**
     * 1 hides the play controls; any other mode shows them.
     */
    public void setToolBarMode(int mode) {
        videoView.setMediaController(mode == 1 ? null : controller);
    }

    public void setUiState(int state) {
        uiState = state;
    }

    public void startVideo() {
        if (url == null) {
            return;
        }
        // Becomes the current player before loading, so PlayerManager's pause, stop and
        // getDuration act on this one.
        PlayerManager.getInstance().player = this;
        // headers() returns a copy taken now; a later setHeaders does not change this load.
        videoView.setVideoURI(Uri.parse(url), PlayerManager.headers());
        videoView.start();
        event(ON_PLAY);
    }

    public void setPlaying(boolean playing) {
        if (playing) {
            resumePlay();
        } else {
            pausePlay();
        }
    }

    public void pausePlay() {
        // The guard means a second pause sends no second ON_PAUSE.
        if (videoView.isPlaying()) {
            videoView.pause();
            event(ON_PAUSE);
        }
    }

    public void resumePlay() {
        // Resuming needs a URL from setUp; without one, or while already playing, nothing happens
        // and no event goes out.
        if (url != null && !videoView.isPlaying()) {
            videoView.start();
            event(ON_RESUME);
        }
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void quitFullscreen() {
        screen = SCREEN_NORMAL;
    }

    public void release() {
        videoView.stopPlayback();
        // Clears the shared current player only when it is this one, so releasing an older player
        // leaves the one now playing registered.
        if (PlayerManager.getInstance().player == this) {
            PlayerManager.getInstance().player = null;
        }
    }

    public static void releaseAllVideos() {
        // Live players are collected and the list is rebuilt from them, dropping cleared
        // references; release then runs outside the lock.
        List<JCVideoPlayer> players = new ArrayList<>();
        synchronized (PLAYERS) {
            for (WeakReference<JCVideoPlayer> ref : PLAYERS) {
                if (ref.get() != null) {
                    players.add(ref.get());
                }
            }
            PLAYERS.clear();
            for (JCVideoPlayer p : players) {
                PLAYERS.add(new WeakReference<>(p));
            }
        }
        for (JCVideoPlayer p : players) {
            p.release();
        }
    }

    public static void releaseAll() {
        releaseAllVideos();
    }
}
