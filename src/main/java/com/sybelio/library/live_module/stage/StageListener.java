package com.sybelio.library.live_module.stage;

/** A room's video windows hear of the streams in the stage channel. */
public interface StageListener {
    void onStreamUpdated(int uid, int width, int height, int rotation);

    void onStreamInfo(String channelName, int uid, int info);

    void onStreamRemoved(int uid, int reason);
}
