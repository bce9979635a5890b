package com.sybelio.exoplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's video playback: the player that plays now, the listeners of its events, and the
 * request headers that videos are fetched with.
 */
public final class PlayerManager {

    private static final PlayerManager INSTANCE = new PlayerManager();
    private static final Map<String, String> HEADERS = new HashMap<>();

    /** The player that played last (null when none). */
    public JCVideoPlayer player;
    private final List<PlayerCallback> listeners = new ArrayList<>();

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Headers (e.g. cookies) sent with every video request; the first argument names the video
     * URL they are for and is not needed (they go with all).
     */
    public static synchronized void setHeaders(String url, Map<String, String> headers) {
        HEADERS.clear();
        if (headers != null) {
            HEADERS.putAll(headers);
        }
    }

    static synchronized Map<String, String> headers() {
        return new HashMap<>(HEADERS);
    }

    public void addListener(PlayerCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayerCallback listener) {
        listeners.remove(listener);
    }

    void dispatch(int what, String url, int value) {
        for (PlayerCallback l : new ArrayList<>(listeners)) {
            l.onPlayerEvent(what, url, value);
        }
    }

    public void pause() {
        if (player != null) {
            player.setPlaying(false);
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
        }
    }

    /**
     * The current video's length in ms (0 when none is ready).
     */
    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }
}
