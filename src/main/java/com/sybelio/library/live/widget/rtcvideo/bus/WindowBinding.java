/*
 * Pairs a LiveRoomInfo with its ChannelUserState. VideoStageManager keys windows by the user's
 * getRoomId() and passes getStage() to setPublishState. Both fields are plain mutable references
 * set by the constructor or the setters.
 */
package com.sybelio.library.live.widget.rtcvideo.bus;

import com.sybelio.library.live.model.LiveRoomInfo;

/**
 * 频道用户与其状态的绑定
 */
@Deprecated
public class WindowBinding {

    private ChannelUserState stage;
    private LiveRoomInfo channelUser;

    public WindowBinding(ChannelUserState userState, LiveRoomInfo user) {
        this.stage = userState;
        this.channelUser = user;
    }

    public ChannelUserState getStage() {
        return stage;
    }

    public void setStage(ChannelUserState stage) {
        this.stage = stage;
    }

    public LiveRoomInfo getChannelUser() {
        return channelUser;
    }

    public void setChannelUser(LiveRoomInfo channelUser) {
        this.channelUser = channelUser;
    }
}
