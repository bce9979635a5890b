/*
 * Stand-in for Agora RTC 2.x's RtcEngine (io.agora.rtc, not served). Real-time audio/video needs
 * Agora's cloud and native engine, which cannot be had here: this engine keeps the settings the
 * room makes, joins a channel locally (reporting onJoinChannelSuccess with the given or a chosen
 * uid, and no other users) and draws nothing.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

/**
 * Keeps the settings the room makes in fields but never applies them, and joins a channel only
 * locally; unlike Agora's engine, no audio or video flows, no remote user ever joins, and every
 * setter returns 0 whatever its arguments.
 */
public class RtcEngine {
    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;
    private int uid;
    private int clientRole;
    private int channelProfile;
    private int videoProfile;
    private boolean videoEnabled;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private IAudioFrameObserver audioFrameObserver;
    private VideoCanvas localCanvas;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId");
        }
        instance = new RtcEngine(handler);
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    /** The stand-in's version. */
    public static String getSdkVersion() {
        return "2.x stand-in";
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) { channelProfile = profile; return 0; }
    public int setClientRole(int role) { clientRole = role; return 0; }
    public int enableVideo() { videoEnabled = true; return 0; }
    public int enableAudioVolumeIndication(int interval, int smooth) { return 0; }
    public int enableWebSdkInteroperability(boolean enabled) { return 0; }
    public int enableDualStreamMode(boolean enabled) { return 0; }
    public int setLogFile(String path) { return 0; }
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) { videoProfile = profile; return 0; }
    public int muteLocalAudioStream(boolean muted) { localAudioMuted = muted; return 0; }
    public int muteLocalVideoStream(boolean muted) { localVideoMuted = muted; return 0; }
    public int muteRemoteAudioStream(int uid, boolean muted) { return 0; }
    public int muteRemoteVideoStream(int uid, boolean muted) { return 0; }
    public int setRemoteVideoStreamType(int uid, int streamType) { return 0; }
    public int registerAudioFrameObserver(IAudioFrameObserver observer) { audioFrameObserver = observer; return 0; }
    public int setupLocalVideo(VideoCanvas canvas) { localCanvas = canvas; return 0; }
    public int setupRemoteVideo(VideoCanvas canvas) { return 0; }

    /** Joins locally: onJoinChannelSuccess follows on the main thread (uid 0 gets a random uid). */
    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : 1 + (int) (Math.random() * Integer.MAX_VALUE - 1);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) handler.onJoinChannelSuccess(channelName, uid, 0);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel != null && handler != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    handler.onLeaveChannel();
                }
            });
        }
        channel = null;
        return 0;
    }
}
