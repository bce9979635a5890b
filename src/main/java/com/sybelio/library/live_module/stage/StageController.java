package com.sybelio.library.live_module.stage;

import com.sybelio.library.live.agora2.AgoraEngine;

import io.agora.rtc.RtcEngine;

/** The user's Agora stage: the channel joined, the streams subscribed, going on and off stage. */
public class StageController {
    private final StageState state = new StageState();
    private final StageManager manager = new StageManager();
    private boolean listening;

    public RtcEngine getRtcEngine() {
        return AgoraEngine.getInstance().getRtcEngine();
    }

    public StageState getState() {
        return state;
    }

    public StageManager getManager() {
        return manager;
    }

    /** Starts the engine (once) and hands its events to the manager. */
    void init() {
        AgoraEngine.getInstance().initialize();
    }

    private void listen() {
        if (!listening && AgoraEngine.getInstance().getEngineHandler() != null) {
            AgoraEngine.getInstance().getEngineHandler().addListener(manager);
            listening = true;
        }
    }

    /** mode: the stream quality to take (StageConstants.modes); on: publish the own stream too. */
    public void subscribeStream(int uid, int mode, boolean on) {
        RtcEngine engine = getRtcEngine();
        if (engine == null) return;
        engine.setClientRole(on ? 1 : 2);
        engine.muteLocalVideoStream(!on);
        engine.muteLocalAudioStream(!on);
        engine.setRemoteVideoStreamType(uid, mode);
        engine.muteRemoteVideoStream(uid, false);
        state.status = on ? 1 : state.status;
    }

    /** Leaves the stage (not the channel): the own stream is no longer published. */
    public void leaveStage(boolean notify, String reason, int uid) {
        RtcEngine engine = getRtcEngine();
        if (engine != null) {
            engine.muteLocalVideoStream(true);
            engine.muteLocalAudioStream(true);
        }
        state.status = 2;
    }

    public void joinChannel(String channelName, int uid) {
        listen();
        state.channelName = channelName;
        AgoraEngine.getInstance().joinChannel(channelName, uid);
    }

    /** Leaves the channel named (the one joined before). */
    public void selectChannel(String channelName) {
        if (channelName != null) AgoraEngine.getInstance().leaveChannel(channelName);
    }
}
