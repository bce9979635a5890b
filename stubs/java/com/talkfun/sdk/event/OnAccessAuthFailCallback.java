/* TalkFun SDK stand-in (com.talkfun.sdk, not served): the access key was refused. */
package com.talkfun.sdk.event;

public interface OnAccessAuthFailCallback {
    void onAccessAuthFail(String msg);
}
