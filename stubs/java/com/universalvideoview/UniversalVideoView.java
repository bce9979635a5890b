/* Stand-in for UniversalVideoView (com.universalvideoview, not served by any registry): called
 * members only, under the names the code calls (a, b, c, ...). The platform's VideoView plays the
 * file or address; the screen hears through a_2 when it starts, pauses, completes and when it goes
 * to or leaves full screen. */
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {

    /** What the screen hears of the player. */
    public interface a_2 {
        /** Full screen on or off. */
        void a(boolean isFullscreen);

        /** Paused. */
        void a(MediaPlayer mp);

        /** Started. */
        void b(MediaPlayer mp);

        /** Buffering starts. */
        void c(MediaPlayer mp);

        /** Buffering ends. */
        void d(MediaPlayer mp);

        /** Played to the end. */
        void e(MediaPlayer mp);
    }

    private a_2 callback;
    private UniversalMediaController controller;
    private MediaPlayer player;
    private boolean fullscreen;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
            }
        });
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callback != null) {
                    callback.e(mp);
                }
            }
        });
    }

    /** The controller bar shown in full screen. */
    public void a(UniversalMediaController controller) {
        this.controller = controller;
    }

    public void a(a_2 callback) {
        this.callback = callback;
    }

    /** The file or address to play. */
    public void a(String path) {
        setVideoPath(path);
    }

    /** Seeks to the position in milliseconds. */
    public void a(int millis) {
        seekTo(millis);
    }

    /** Starts or resumes. */
    public void a() {
        start();
    }

    /** Pauses. */
    public void b() {
        pause();
    }

    /** The length in milliseconds. */
    public int c() {
        return getDuration();
    }

    /** The position in milliseconds. */
    public int d() {
        return getCurrentPosition();
    }

    /** Whether it plays. */
    public boolean e() {
        return isPlaying();
    }

    /** Tells the screen that it started. */
    public void h() {
        if (callback != null) {
            callback.b(player);
        }
    }

    /** Tells the screen that it paused. */
    public void i() {
        if (callback != null) {
            callback.a(player);
        }
    }

    /** Goes to or leaves full screen. */
    public void a(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (callback != null) {
            callback.a(fullscreen);
        }
    }
}
