package com.sybelio.library.live_module.player;

import android.content.Context;

import com.ksyun.media.player.KSYTextureView;

/** The room's stream player (the class's CDN stream), one at a time. */
public final class StageManager {
    private static final StageManager INSTANCE = new StageManager();
    private KSYTextureView player;

    public static StageManager getInstance() {
        return INSTANCE;
    }

    /** A new player for the page (the one before is released). */
    public void init(Context context) {
        reset();
        player = new KSYTextureView(context);
    }

    public KSYTextureView getPlayer() {
        return player;
    }

    /** Stops and drops the player and takes it off the screen. */
    public void reset() {
        if (player == null) return;
        player.release();
        if (player.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) player.getParent()).removeView(player);
        }
        player = null;
    }

    private StageManager() {
    }
}
