/*
 * Callbacks that AgoraRtcHandler implements and registers through RtcEventDispatcher.addListener
 * to learn of channel joins, departing users and first video frames.
 */
package com.sybelio.library.live.agora2;

public interface EngineEventListener {
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onFirstRemoteVideoFrame(int uid,
                                 int width,
                                 int height,
                                 int elapsed);
}
