/* TalkFun SDK stand-in (com.talkfun.sdk, not served): flowers of a live class. */
package com.talkfun.sdk.event.dispatchEvent;

public interface HtDispatchFlowerListener {
    void getFlowerNum(int num);

    void getFlowerLeftTime(int time);

    void getTotalFlower(int num);

    void sendSuccess(String user);
}
