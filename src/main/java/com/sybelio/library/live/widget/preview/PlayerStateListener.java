package com.sybelio.library.live.widget.preview;

/**
 * Play-state changes of the playback player, told to the playback page and its control bar.
 */
public interface PlayerStateListener {

    void onPlayStarted();

    /** Buffering began. */
    void onPlayStalled();

    void onBufferingChanged(boolean buffering);

    void onSeekStart();

    /** The user started playing (again). */
    void onSeekEnd();

    /** Playback reached the end and starts over. */
    void onPlayCompleted();

    void onPlayPaused(boolean userAction);

    void onPlayError();

    void onPlayStopped();

    /** Position and length in ms, while playing. */
    default void onProgressUpdate(long duration, long current) {
    }
}
