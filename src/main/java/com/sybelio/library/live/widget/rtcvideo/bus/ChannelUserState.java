package com.sybelio.library.live.widget.rtcvideo.bus;

/**
 * The RTC state of one user in the 1v6 room: whether their stream is published and whether its
 * video has started rendering.
 */
public class ChannelUserState {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PUBLISHING = 1;
    public static final int STATE_PUBLISHED = 2;
    public static final int STATE_UNPUBLISHED = 3;

    public String userId;
    public int publishState = STATE_IDLE;
    public boolean videoRendering;

    public boolean isPublishing() {
        return publishState == STATE_PUBLISHING || publishState == STATE_PUBLISHED;
    }

    public ChannelUserState copy() {
        ChannelUserState state = new ChannelUserState();
        state.userId = userId;
        state.publishState = publishState;
        state.videoRendering = videoRendering;
        return state;
    }
}
