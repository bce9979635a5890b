package com.sybelio.library.live.widget.rtcvideo;

import com.sybelio.library.live.model.LiveRoomInfo;

import java.util.List;

/**
 * VideoStage ViewContainer Callback
 */
@Deprecated
public interface VideoStageCallback {

    /**
     * called when the participant lists change.
     */
    void onParticipantsChanged(List<LiveRoomInfo> steal,
                               List<LiveRoomInfo> update);

    /**
     * called when a participant is added.
     */
    void onParticipantAdded(LiveRoomInfo pp);

    /**
     * called when a participant is removed.
     */
    void onParticipantRemoved(LiveRoomInfo pp);


}
