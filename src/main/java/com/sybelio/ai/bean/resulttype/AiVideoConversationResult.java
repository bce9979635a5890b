/*
 * Adds its own sentIntegrity, keysIntegrity and answerLevel fields to AiSentenceRepeatResult, each
 * with plain accessors. The values are stored exactly as given, with no range check. Unset ints
 * stay 0 and answerLevel stays null, and none of them feed into the inherited score.
 */
package com.sybelio.ai.bean.resulttype;

import java.io.Serializable;

/**
 * 看视频对话
 */
public class AiVideoConversationResult extends AiSentenceRepeatResult implements Serializable {

    private int sentIntegrity;
    private int keysIntegrity;
    private String answerLevel;

    public int getSentIntegrity() {
        return sentIntegrity;
    }

    public void setSentIntegrity(int sentIntegrity) {
        this.sentIntegrity = sentIntegrity;
    }

    public int getKeysIntegrity() {
        return keysIntegrity;
    }

    public void setKeysIntegrity(int keysIntegrity) {
        this.keysIntegrity = keysIntegrity;
    }

    public String getAnswerLevel() {
        return answerLevel;
    }

    public void setAnswerLevel(String answerLevel) {
        this.answerLevel = answerLevel;
    }
}
