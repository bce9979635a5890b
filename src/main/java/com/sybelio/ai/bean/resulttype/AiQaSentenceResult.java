/*
 * Adds sentIntegrity, keysIntegrity and answerLevel to AiSentenceRepeatResult as this class's own
 * copies, not through a shared parent. Changing these fields here leaves the other question-answer
 * results unchanged. Ints default to 0, and answerLevel defaults to null until it is set.
 */
package com.sybelio.ai.bean.resulttype;

import java.io.Serializable;

/**
 * 任务问答句
 */
public class AiQaSentenceResult extends AiSentenceRepeatResult implements Serializable {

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
