package com.sybelio.library.audioplayer1.player;

/**
 * Hears the page audio: playback progress {id, position s, duration s, state}, load progress
 * {id, percent} and other audio events.
 */
public interface AudioPlayerListener {

    void onPlaybackProgress(Object[] args);

    void onLoadProgress(Object[] args);

    void onAudioEvent();
}
