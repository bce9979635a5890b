/*
 * Adds to the repeat-reading result the same integrity scores and answer level that the other
 * question-answer results declare, plus roleName and usercode strings. All five fields are plain
 * stored values with no checks. Ints default to 0 and strings to null, and the class's own fields
 * are not compared with or derived from the inherited scores.
 */
package com.sybelio.ai.bean.resulttype;

import java.io.Serializable;

/**
 * 任务对话
 */
public class AiTaskConversationResult extends AiSentenceRepeatResult implements Serializable {

    private int sentIntegrity;
    private int keysIntegrity;
    private String answerLevel;
    private String roleName;
    private String usercode;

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

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }
}
