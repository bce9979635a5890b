/* TalkFun SDK stand-in (com.talkfun.sdk, not served): the playback's start. */
package com.talkfun.sdk.event;

public interface PlaybackListener {
    void initSuccess();

    void onInitFail(String msg);

    void onConnectNetFail();

    void onLocalDataLost(String time, boolean recover);
}
