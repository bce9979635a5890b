package com.sybelio.exoplayer;

/**
 * Told about the current video player's events (JCVideoPlayer's ON_* codes); value is the
 * position in ms where one applies.
 */
public interface PlayerCallback {

    void onPlayerEvent(int what, String url, int value, Object... extras);
}
