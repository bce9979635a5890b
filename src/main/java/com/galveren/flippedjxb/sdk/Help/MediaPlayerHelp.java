package com.galveren.flippedjxb.sdk.Help;

import android.media.MediaPlayer;

/** The SDK's one MediaPlayer for short sounds: getInstance gives it (made anew after stop), stop ends and frees it. */
public class MediaPlayerHelp {
    private static MediaPlayer player;

    public static synchronized MediaPlayer getInstance() {
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }

    public static synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            player.release();
            player = null;
        }
    }
}
