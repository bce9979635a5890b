/*
 * Holds one teacher reply as plain data: the reply text, two translations, audio, a level, a tip
 * and a done flag. Each field has a getter and a setter, and nothing is computed.
 */
package com.sybelio.ai.bean;

import java.io.Serializable;

/**
 * Teacher's answer to a task-topic turn (task/feedback): text, translation, audio, level, tip and whether the task is done.
 */
public class TaskTopicFeadback implements Serializable {

    private String feedback;
    private String translation;
    /**
     * A field separate from translation; either may be null, and neither is derived from the
     * other.
     */
    private String cn_translation;
    private String audio;
    /**
     * Free text; nothing here limits it to a fixed set of values.
     */
    private String level;
    private String tip;
    /**
     * A Boolean wrapper, so isStatus returns null when absent, and if (isStatus()) then throws
     * NullPointerException. Boolean.TRUE.equals(isStatus()) treats null as not done.
     */
    private Boolean status;

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getCn_translation() {
        return cn_translation;
    }

    public void setCn_translation(String cn_translation) {
        this.cn_translation = cn_translation;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public Boolean isStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
