package com.example.kingsunlibrary.utils;

import android.content.Context;
import android.media.MediaPlayer;

/** The one player of the module's sentence sounds (files on the card). */
public class MediaPlayerUtil {
    private static MediaPlayer player;
    private static MediaPlayer.OnCompletionListener completion;
    /** The file last started (read by the reader to know what plays). */
    public static String playing;

    public static synchronized MediaPlayer getInstance() {
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }

    public static void playFromSdCard(Context context, String path) {
        MediaPlayer mp = getInstance();
        try {
            mp.reset();
            mp.setDataSource(path);
            mp.setOnCompletionListener(completion);
            mp.prepare();
            mp.start();
            playing = path;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public static void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completion = listener;
        getInstance().setOnCompletionListener(listener);
    }
}
