package com.sybelio.library.live_module.stage;

/** The user's place on the stage: uid in the channel, status (1 on stage, 2 left), the channel. */
public class StageState {
    public int uid;
    public int status;
    public String channelName;
}
