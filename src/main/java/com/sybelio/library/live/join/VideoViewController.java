package com.sybelio.library.live.join;

import android.view.SurfaceView;

import com.sybelio.library.live.model.LiveRoomInfo;

import java.util.List;

/**
 * The room's video windows on top of the RTC engine: start/stop publishing the user's own video,
 * and bind each seat (user) to a view.
 */
public interface VideoViewController {

    /** Sets up the engine; runs first. */
    void removeAllVideoViews();

    void resetVideoViews();

    void clearVideoViews();

    void setVideoViews(List<SurfaceView> surfaceViews);

    SurfaceView getLocalView();

    void startVideo();

    void stopVideo();

    void enableVideo();

    void disableVideo();

    void removeVideoView(SurfaceView videoView);

    void bindVideoView(LiveRoomInfo seat, SurfaceView videoView);

    void setLocalView(LiveRoomInfo seat, SurfaceView videoView);

    void setRemoteView(LiveRoomInfo seat, SurfaceView videoView);

    void updateVideoView(LiveRoomInfo seat, SurfaceView videoView);
}
