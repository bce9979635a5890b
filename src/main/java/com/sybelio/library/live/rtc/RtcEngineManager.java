package com.sybelio.library.live.rtc;

import android.content.Context;
import android.view.SurfaceView;

import com.sybelio.library.live.agora2.AgoraEngine;
import com.sybelio.library.live.model.LiveRoomInfo;
import com.sybelio.utils.AppContextHolder;

import io.agora.rtc.RtcEngine;

/**
 * RTC helper of the public class: the assistant's stream shown in the preview, and the student's
 * own camera while on the link-mic stage. Work goes to the shared {@link AgoraEngine}.
 */
public final class RtcEngineManager {
    private static final RtcEngineManager INSTANCE = new RtcEngineManager();
    /** Agora 2.x client roles. */
    private static final int ROLE_BROADCASTER = 1;
    private static final int ROLE_AUDIENCE = 2;
    private static final int PROFILE_360P = 30;

    private SurfaceView localView;

    public static RtcEngineManager getInstance() {
        return INSTANCE;
    }

    private AgoraEngine engine() {
        AgoraEngine engine = AgoraEngine.getInstance();
        engine.initialize();
        return engine;
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    public SurfaceView createSurfaceView() {
        return RtcEngine.CreateRendererView(context());
    }

    /** Joins the stream's channel as audience. */
    public void subscribeStream(LiveRoomInfo stream, SurfaceView view) {
        engine().configEngine(ROLE_AUDIENCE, PROFILE_360P, false);
        engine().joinChannel(stream.getRoomId(), 0);
    }

    /** Shows the stream's video in the view. */
    public void startStream(LiveRoomInfo stream, SurfaceView view) {
        engine().previewRemote(true, view, stream.getUserIdInt());
    }

    public void stopStream(LiveRoomInfo stream, SurfaceView view) {
        engine().previewRemote(false, view, stream.getUserIdInt());
    }

    public void unsubscribeStream(LiveRoomInfo stream, SurfaceView view) {
        engine().leaveChannel(stream.getRoomId());
    }

    public void releaseSurface(SurfaceView view) {
        if (view != null && view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Prepares the student's own camera view. */
    public void startLocalPreview() {
        localView = createSurfaceView();
    }

    public SurfaceView getLocalSurfaceView() {
        return localView;
    }

    public void setupLocalVideo(LiveRoomInfo me, SurfaceView view) {
        engine().previewLocal(true, view, me.getUserIdInt());
    }

    /** Goes on stage: joins the room's channel as broadcaster. */
    public void startPublish(LiveRoomInfo me, SurfaceView view) {
        engine().configEngine(ROLE_BROADCASTER, PROFILE_360P, false);
        engine().joinChannel(me.getRoomId(), me.getUserIdInt());
    }

    public void stopLocalPreview() {
        if (localView != null) {
            engine().previewLocal(false, localView, 0);
        }
    }

    public void removeLocalVideo(SurfaceView view) {
        releaseSurface(view);
        localView = null;
    }
}
