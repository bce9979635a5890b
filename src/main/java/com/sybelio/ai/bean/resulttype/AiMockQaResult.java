/*
 * Extends the repeat-reading result with two integer integrity scores and a textual answer level.
 * The accessors only store and return values, so nothing here computes or bounds them. Unset ints
 * read as 0 and answerLevel as null, so an unset score looks the same as a real zero.
 */
package com.sybelio.ai.bean.resulttype;

import java.io.Serializable;

/**
 * 场景模考，问答题
 */
public class AiMockQaResult extends AiSentenceRepeatResult implements Serializable {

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
