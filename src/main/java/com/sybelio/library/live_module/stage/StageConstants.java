package com.sybelio.library.live_module.stage;

/** Agora stream modes by stage role: 0 audience (low stream), 1 on stage (high stream), 2 teacher's stream. */
public final class StageConstants {
    public static final int[] modes = {1, 0, 0};

    private StageConstants() {
    }
}
