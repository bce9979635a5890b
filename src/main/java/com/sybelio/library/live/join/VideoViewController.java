package com.sybelio.library.live.join;

import android.view.SurfaceView;

import com.sybelio.library.live.model.LiveRoomInfo;

import java.util.List;

/**
 * The room's video windows on top of the RTC engine: join and leave the RTC room, switch
 * between broadcaster and audience, and turn each seat's (user's) audio and video on or off.
 */
public interface VideoViewController {

    /** Sets up the engine; runs first. */
    void removeAllVideoViews();

    /** Joins the RTC room. */
    void resetVideoViews();

    void setVideoViews(List<SurfaceView> surfaceViews);

    /** Leaves the RTC room. */
    void resume();

    /** Asks the room for the RTC room state again. */
    void refresh();

    /** Releases the engine binding. */
    void stop();

    void switchToBroadcaster();

    void switchToAudience();

    SurfaceView createSurfaceView();

    void releaseSurfaceView(SurfaceView videoView);

    void muteAudio(LiveRoomInfo seat, SurfaceView videoView);

    void unmuteAudio(LiveRoomInfo seat, SurfaceView videoView);

    void stopVideo(LiveRoomInfo seat, SurfaceView videoView);

    void startVideo(LiveRoomInfo seat, SurfaceView videoView);
}
