/* TalkFun SDK stand-in (com.talkfun.sdk, not served): the answer of an emitted command. */
package com.talkfun.sdk.event;

public interface Callback {
    void success(Object data);

    void failed(String errMsg);
}
