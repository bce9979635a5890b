/*
 * Holds a task interlude's cn and other translation text, an audio reference, a role image,
 * feedback and a background image. Each accessor reads or replaces one field directly, with no
 * checks.
 */
package com.sybelio.ai.bean.questiontype;

/**
 * 任务间过渡
 */
public class TaskInterlude {

    private String cn_translation;
    private String translation;
    private String audio;
    private String role_image;
    private String feedback;
    /**
     * cn_translation, translation, audio, role_image and background_image also appear in
     * TaskTopic. The two classes are unrelated types, though, so neither can stand in for the
     * other.
     */
    private String background_image;

    public String getCn_translation() {
        return cn_translation;
    }

    public void setCn_translation(String cn_translation) {
        this.cn_translation = cn_translation;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getRole_image() {
        return role_image;
    }

    public void setRole_image(String role_image) {
        this.role_image = role_image;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }
}
