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

    /** The sound's length, once it is known. */
    default void onTotalTime(String url, int total) {
    }

    /** How much of a streamed sound is loaded (ms of its totalTime). */
    default void onBufferProgress(String url, int bufferTime, int totalTime) {
    }

    /** How much of a streamed sound is loaded, in percent. */
    default void onExoBufferProgress(String url, int progress) {
    }
}
