/*
 * Holds one KSYTextureView player per window and drives it from the teacher's commands.
 * setDataSource prepares a URL, and onPrepared either starts playing or, when a pause time was
 * given, seeks there and stays paused. Subclasses supply the player, its placement, the time
 * display and aspect handling through the abstract hooks, and init runs from every constructor.
 * releasePlayer tears the player down, after which the null-checked controls do nothing.
 */
package com.sybelio.library.live.widget.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.util.Locale;

/**
 * A window that plays the media the teacher shares (mediaType 1 video, 2 audio): it holds the
 * player, follows the teacher's play / pause / position and shows its own controls.
 */
public abstract class BaseMediaView extends RelativeLayout implements MediaView {
    /** 1 = video, 2 = audio. */
    public int mediaType;
    protected KSYTextureView textureView;
    protected String dataSource;
    /** Where the teacher paused, in ms; null while playing. */
    protected Long pauseTime;
    /**
     * True from a successful setDataSource until playback completes, setDataSource fails, or the
     * player is released.
     */
    private boolean active;

    public BaseMediaView(Context context) {
        super(context);
        // init runs inside the constructor, before subclass field initializers, so subclass code
        // in init must not rely on those fields.
        init(context);
    }

    public BaseMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseMediaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context) {
    }

    public abstract void setMediaName(String name);

    public abstract void setMuted(boolean isMuted);

    public abstract void reset();

    /** Puts the player's view into the window. */
    public abstract void attachPlayer();

    public abstract KSYTextureView createPlayer();

    public abstract void adjustAspectRatio(int videoWidth, int videoHeight);

    public abstract void updateTime(long startTime, long endTime);

    /** Creates the player and wires its events. */
    public void initPlayer() {
        textureView = createPlayer();
        textureView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Only video with a known height gets its aspect ratio adjusted; audio, or a
                // height of 0, skips it.
                if (mediaType == 1 && mp.getVideoHeight() > 0) {
                    adjustAspectRatio(mp.getVideoWidth(), mp.getVideoHeight());
                }
                // A pause time set before preparation finishes makes the player jump there and
                // show that position without starting.
                if (pauseTime != null) {
                    textureView.seekTo(pauseTime);
                    updateTime(pauseTime, textureView.getDuration());
                } else {
                    textureView.start();
                }
            }
        });
        textureView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                active = false;
            }
        });
        attachPlayer();
    }

    public void setDataSource(String url) {
        // A null URL or the one already loaded is ignored, so a repeated command does not restart
        // preparation. releasePlayer clears dataSource so the same URL can load again.
        if (url == null || url.equals(dataSource)) return;
        dataSource = url;
        try {
            // Needs a player from initPlayer. After releasePlayer, textureView is null, so this
            // call throws and active ends false.
            textureView.setDataSource(url);
            textureView.prepareAsync();
            active = true;
        } catch (Exception e) {
            active = false;
        }
    }

    public void setPauseTime(Long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPlaying() {
        return textureView != null && textureView.isPlaying();
    }

    public void start() {
        if (textureView != null) {
            // Clearing pauseTime means a later onPrepared starts playing instead of seeking to the
            // old pause.
            pauseTime = null;
            textureView.start();
        }
    }

    public void pause() {
        if (textureView != null) {
            textureView.pause();
            // The time text is refreshed on pause, as nothing else here updates it during
            // playback.
            updateTime(textureView.getCurrentPosition(), textureView.getDuration());
        }
    }

    /** Jumps to the position (ms) and plays. */
    public void playFrom(long position) {
        if (textureView != null) {
            // Seeks before starting, and start also clears pauseTime.
            textureView.seekTo(position);
            start();
        }
    }

    public void showControl() {
        setVisibility(View.VISIBLE);
    }

    /** The teacher closed the media: playback stops and the window hides. */
    public void close() {
        releasePlayer();
        setVisibility(View.GONE);
    }

    public void releasePlayer() {
        active = false;
        dataSource = null;
        if (textureView != null) {
            // Stopped, released and nulled in that order, so every null-checked control becomes a
            // no-op afterwards.
            textureView.stop();
            textureView.release();
            textureView = null;
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
    }

    /** Seconds as "mm:ss". */
    protected String formatTime(int seconds) {
        // There is no hour field: 125 gives 02:05 and 3700 gives 61:40.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
