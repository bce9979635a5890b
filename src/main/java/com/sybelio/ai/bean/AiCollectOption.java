/*
 * Pairs a user's answer string with a master flag; the no-argument constructor leaves the answer
 * null and the flag false until the setters run.
 */
package com.sybelio.ai.bean;

public class AiCollectOption {

    private String userAnswer;
    private boolean master;

    public AiCollectOption() {
    }

    public AiCollectOption(String userAnswer, boolean master) {
        this.userAnswer = userAnswer;
        this.master = master;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }
}
