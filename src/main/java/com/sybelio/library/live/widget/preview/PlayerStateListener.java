package com.sybelio.library.live.widget.preview;

/**
 * What the playback view reports to its page: progress (current position and total, ms), the
 * play state and buffering.
 */
public interface PlayerStateListener {

    void onProgressUpdate(long duration, long current);

    void onPlayStarted();

    void onLoadingStart();

    void onLoadingEnd();

    void onUserPlay();

    /** Playback completed and starts again from the beginning. */
    void onReplay();

    void onPauseChanged(boolean paused);

    /** Playback stopped; released is true when the player was released. */
    void onStopChanged(boolean released);

    void onError();
}
