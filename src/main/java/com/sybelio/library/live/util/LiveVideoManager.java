package com.sybelio.library.live.util;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.sybelio.library.live.agora2.AgoraEngine;
import com.sybelio.library.live.model.LiveStudentInfo;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.utils.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * The older room's Agora video surfaces: one per user on stage (by channel user id), kept while
 * rendering so a window that moves takes the same surface; a user's audio can be muted.
 */
public final class LiveVideoManager {
    private static final LiveVideoManager INSTANCE = new LiveVideoManager();
    private final Map<Long, SurfaceView> rendering = new HashMap<>();

    public static LiveVideoManager getInstance() {
        return INSTANCE;
    }

    private static long uid(ResponseMessage.StageUser user) {
        return user == null || user.channel_user_id == null ? 0 : user.channel_user_id;
    }

    public boolean isRendering(ResponseMessage.StageUser user) {
        return rendering.containsKey(uid(user));
    }

    public SurfaceView createSurfaceView(LiveStudentInfo info) {
        SurfaceView view = RtcEngine.CreateRendererView(AppContextHolder.getContext());
        RtcEngine engine = AgoraEngine.getInstance().getRtcEngine();
        if (engine != null) {
            engine.setupRemoteVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, (int) uid(info.getUser())));
        }
        rendering.put(uid(info.getUser()), view);
        return view;
    }

    /** The surface already rendering the user, taken out of its old window. */
    public SurfaceView getRenderingSurfaceView(LiveStudentInfo info) {
        SurfaceView view = rendering.get(uid(info.getUser()));
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public void setRendering(boolean on, SurfaceView view, ResponseMessage.StageUser user) {
        if (on && view != null) {
            rendering.put(uid(user), view);
        } else {
            rendering.remove(uid(user));
        }
    }

    public void releaseSurfaceView(SurfaceView view) {
        if (view == null) return;
        rendering.values().remove(view);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    /** A window given another user lets its surface go. */
    public boolean shouldReleaseSurface(ResponseMessage.StageUser oldUser, ResponseMessage.StageUser newUser) {
        return uid(oldUser) != uid(newUser);
    }

    public void disableAudio(String userId) {
        muteAudio(userId, true);
    }

    public void enableAudio(String userId) {
        muteAudio(userId, false);
    }

    private void muteAudio(String userId, boolean muted) {
        RtcEngine engine = AgoraEngine.getInstance().getRtcEngine();
        if (engine == null || userId == null) return;
        try {
            engine.muteRemoteAudioStream(Integer.parseInt(userId), muted);
        } catch (NumberFormatException e) {
            // a user id that is no channel number has no stream of its own
        }
    }
}
