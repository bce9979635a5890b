package com.sybelio.exoplayer;

/**
 * The video player that played last.
 */
public final class CurrentPlayer {

    private CurrentPlayer() {
    }

    public static JCVideoPlayer get() {
        return PlayerManager.getInstance().player;
    }
}
