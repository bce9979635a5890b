package com.sybelio.library.audioplayer2;

import com.sybelio.jzt.audio.AudioPlayer;

/**
 * The player of the pages' audio_* sounds, apart from the app's other players so that they don't
 * stop each other.
 */
public class AudioPlayerManager extends AudioPlayer {

    private static AudioPlayerManager instance;

    private AudioPlayerManager() {
    }

    public static synchronized AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }
}
