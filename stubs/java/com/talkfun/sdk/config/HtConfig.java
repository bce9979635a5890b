/* TalkFun SDK stand-in (com.talkfun.sdk, not served): the room's state. */
package com.talkfun.sdk.config;

public final class HtConfig {
    /** Whether a live class is on; the stand-in plays recordings only, so never. */
    public static boolean isLiveIn() {
        return false;
    }

    private HtConfig() {
    }
}
