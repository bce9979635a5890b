/*
 * Stand-in for the KSYun player SDK's KSYTextureView (com.ksyun.media.player, not served): a
 * TextureView that plays a stream URL through the platform's android.media.MediaPlayer and
 * reports through the KSY listener types.
 */
package com.ksyun.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Wraps one platform MediaPlayer: its callbacks are rebound to the KSY listener types with this
 * view passed as the player, and frames go to the surface handed over once the texture is
 * available. A prepared flag, set in the prepared callback and cleared by reload, stop and
 * release, makes start, pause, seek, speed and position calls do nothing or give 0 before
 * preparation.
 */
public class KSYTextureView extends TextureView implements IMediaPlayer, TextureView.SurfaceTextureListener {

    private MediaPlayer player = new MediaPlayer();
    private OnPreparedListener onPrepared;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnCompletionListener onCompletion;
    private OnSeekCompleteListener onSeekComplete;
    private String dataSource;
    private boolean prepared;

    public KSYTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
        bindListeners();
    }

    private void bindListeners() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (onPrepared != null) onPrepared.onPrepared(KSYTextureView.this);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return onError != null && onError.onError(KSYTextureView.this, what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfo != null && onInfo.onInfo(KSYTextureView.this, what, extra);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletion != null) onCompletion.onCompletion(KSYTextureView.this);
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekComplete != null) onSeekComplete.onSeekComplete(KSYTextureView.this);
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public void setOnErrorListener(OnErrorListener l) { onError = l; }
    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekComplete = l; }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
        player.setDataSource(path);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    /** Switches to another URL: the player is reset and prepares the new source. */
    public void reload(String path, boolean flushBuffer) {
        // The flushBuffer argument is ignored and the player is reset in every case, which drops
        // what it had buffered, whereas in the KSYun SDK this flag chooses whether buffered data
        // is flushed.
        try {
            prepared = false;
            player.reset();
            bindListeners();
            setDataSource(path);
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            if (onError != null) onError.onError(this, 1, 0);
        }
    }

    @Override
    public void start() {
        if (prepared) player.start();
    }

    public void pause() {
        if (prepared && player.isPlaying()) player.pause();
    }

    public void stop() {
        if (prepared) player.stop();
        prepared = false;
    }

    public void release() {
        prepared = false;
        player.release();
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public void seekTo(long msec) {
        if (prepared) player.seekTo((int) msec);
    }

    /** accurate: seek to the exact frame rather than the nearest key frame. */
    public void seekTo(long msec, boolean accurate) {
        if (!prepared) return;
        if (accurate && Build.VERSION.SDK_INT >= 26) {
            player.seekTo(msec, MediaPlayer.SEEK_CLOSEST);
        } else {
            player.seekTo((int) msec);
        }
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    /** Playback speed, e.g. 1.5f. */
    public void setSpeed(float speed) {
        if (prepared && Build.VERSION.SDK_INT >= 23) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    /** 0 = fit inside, 1 = fill and crop. */
    public void setVideoScalingMode(int mode) {
        player.setVideoScalingMode(mode == 0 ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT
                : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
    }

    /** Most seconds buffered ahead (the platform player manages its own buffer). */
    public void setBufferTimeMax(float seconds) {
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    /** The frame on screen. */
    public Bitmap getScreenShot() {
        return getBitmap();
    }

    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        player.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
