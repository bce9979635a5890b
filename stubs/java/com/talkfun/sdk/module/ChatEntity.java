/* TalkFun SDK stand-in (com.talkfun.sdk, not served): a chat line of a recording, at its second. */
package com.talkfun.sdk.module;

public class ChatEntity {
    private final String nickname;
    private final String msg;
    private final int time;

    public ChatEntity(String nickname, String msg, int time) {
        this.nickname = nickname;
        this.msg = msg;
        this.time = time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMsg() {
        return msg;
    }

    public int getTime() {
        return time;
    }
}
