/* TalkFun SDK stand-in (com.talkfun.sdk, not served): the player's states. */
package com.talkfun.sdk.event;

public interface OnVideoStatusChangeListener {
    /** Paused. */
    int STATUS_PAUSE = 1;
    /** Playing. */
    int STATUS_PLAYING = 2;
    /** Played to the end. */
    int STATUS_COMPLETED = 3;
    /** The video failed; msg says why. */
    int STATUS_ERROR = 4;

    void onVideoStatusChange(int status, String msg);
}
