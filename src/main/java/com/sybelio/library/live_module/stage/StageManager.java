/*
 * Passes three Agora callbacks on to every registered StageListener: a joined channel becomes
 * onStreamInfo with info 0, a first decoded remote frame becomes onStreamUpdated with rotation 0,
 * and a user going offline becomes onStreamRemoved. The other callbacks do nothing.
 */
package com.sybelio.library.live_module.stage;

import com.sybelio.library.live.agora2.EngineEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the Agora engine's stream events on to the rooms listening. */
public class StageManager implements EngineEventListener {
    /**
     * A copy-on-write list lets a listener add or remove listeners while a callback is being
     * dispatched.
     */
    private final CopyOnWriteArrayList<StageListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(StageListener listener) {
        // A listener that is added twice is kept only once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(StageListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (StageListener l : listeners) l.onStreamInfo(channel, uid, 0);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (StageListener l : listeners) l.onStreamRemoved(uid, reason);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (StageListener l : listeners) l.onStreamUpdated(uid, width, height, 0);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }
}
