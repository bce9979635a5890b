/* TalkFun SDK stand-in (com.talkfun.sdk, not served): the SDK's error report. */
package com.talkfun.sdk.event;

public final class ErrorEvent {
    public interface OnErrorListener {
        void error(int code, String msg);
    }

    private ErrorEvent() {
    }
}
