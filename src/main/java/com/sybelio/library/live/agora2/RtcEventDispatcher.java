package com.sybelio.library.live.agora2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Receives the RTC engine's events, keeps the joined channel and uid in the engine state and
 * hands each event to the registered listeners.
 */
public class RtcEventDispatcher {
    private final Context context;
    private final EngineState engineState;
    private final CopyOnWriteArrayList<EngineEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    public final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            releaseTimeoutHandler();
            engineState.channelName = channel;
            engineState.uid = uid;
            for (EngineEventListener l : listeners) l.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (EngineEventListener l : listeners) l.onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (EngineEventListener l : listeners) l.onUserOffline(uid, reason);
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            for (EngineEventListener l : listeners) l.onFirstLocalVideoFrame(width, height, elapsed);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (EngineEventListener l : listeners) l.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            for (EngineEventListener l : listeners) l.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }

        @Override
        public void onLeaveChannel() {
            engineState.clearChannel();
        }
    };

    public RtcEventDispatcher(Context context, EngineState engineState) {
        this.context = context;
        this.engineState = engineState;
    }

    public void addListener(EngineEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EngineEventListener listener) {
        listeners.remove(listener);
    }

    public void releaseTimeoutHandler() {
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    public void release() {
        releaseTimeoutHandler();
        listeners.clear();
    }
}
