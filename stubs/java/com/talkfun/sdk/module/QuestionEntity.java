/* TalkFun SDK stand-in (com.talkfun.sdk, not served): a question of a recording and its answer, at its second. */
package com.talkfun.sdk.module;

public class QuestionEntity {
    private final String nickname;
    private final String content;
    private final String answer;
    private final int time;

    public QuestionEntity(String nickname, String content, String answer, int time) {
        this.nickname = nickname;
        this.content = content;
        this.answer = answer;
        this.time = time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getAnswer() {
        return answer;
    }

    public int getTime() {
        return time;
    }
}
