package com.sybelio.jzt.audio;

/**
 * Told about a player's sounds, each by its URL or path; times in milliseconds.
 */
public interface AudioPlayListener {

    default void onPlayStateChanged(String url, PlayState state) {
    }

    default void onPlayProgress(String url, int currentTime, int totalTime) {
    }

    default void onPlayError(String url, int error) {
    }
}
