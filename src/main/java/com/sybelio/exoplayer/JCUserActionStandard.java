package com.sybelio.exoplayer;

/**
 * Told what happens to a video player (JCVideoPlayer's ON_* events) for the video's URL and the
 * player's screen mode.
 */
public interface JCUserActionStandard {

    void onEvent(int type, String url, int screen, Object... objects);
}
