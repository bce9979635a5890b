package com.sybelio.library.live.agora2;

/**
 * Video profiles the room switches between (Agora 2.x profile numbers: 240p, 360p, 480p).
 */
public final class AgoraConfig {
    public static final int[] volumeSteps = {20, 30, 40};

    private AgoraConfig() {
    }
}
