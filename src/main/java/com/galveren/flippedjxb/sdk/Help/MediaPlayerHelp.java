package com.galveren.flippedjxb.sdk.Help;

import android.media.MediaPlayer;

/**
 * The one audio player of the SDK's screens: getInstance gives it (a new one after stop), play
 * starts or resumes it, stop ends it and lets it go.
 */
public class MediaPlayerHelp {
    private static MediaPlayer player;

    public static synchronized MediaPlayer getInstance() {
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }

    public static synchronized void play() {
        if (player != null) {
            player.start();
        }
    }

    public static synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            player.release();
            player = null;
        }
    }
}
