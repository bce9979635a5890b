/*
 * Mutable fields shared by AgoraEngine and its callers, constructed only within agora2.
 */
package com.sybelio.library.live.agora2;

public class EngineState {

    public int uid;

    public String channelName;

    public void clearChannel() {
        channelName = null;
    }

    public int profile;

    public int role;

    EngineState() {
    }
}
