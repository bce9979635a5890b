package com.galveren.flippedjxb.sdk.media;

import android.media.MediaPlayer;

/**
 * The reader's one audio player, shared by the hot spots, follow-read and the music bar. state:
 * 0 stopped, 1 paused, 2 playing (follow-read loads a sentence only in 2); playMode 2 marks
 * repeat playback.
 */
public class MusicPlayer {
    private static MediaPlayer player;
    private static int state;
    private static int playMode;

    public static synchronized MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }

    public static synchronized void stop() {
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.reset();
            } catch (IllegalStateException e) {
                player.release();
                player = null;
            }
        }
        state = 0;
        playMode = 0;
    }

    /** Continues a paused sentence. */
    public static synchronized void resume() {
        getPlayer().start();
        state = 2;
    }

    public static synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        state = 0;
    }

    public static int getState() {
        return state;
    }

    public static void setState(int value) {
        state = value;
    }

    public static int getPlayMode() {
        return playMode;
    }

    public static void setPlayMode(int mode) {
        playMode = mode;
    }
}
