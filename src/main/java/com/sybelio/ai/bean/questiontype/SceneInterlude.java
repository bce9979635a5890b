/*
 * Holds a scene interlude's cn and other translation text, a video reference, a cover picture, a
 * role image and feedback. Each field is read or replaced directly by its accessor pair.
 */
package com.sybelio.ai.bean.questiontype;

/**
 * 场景切换视频
 */
public class SceneInterlude {

    private String cn_translation;
    private String translation;
    private String video;
    private String cover_pic;
    private String role_image;
    private String feedback;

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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Returns cover_pic. That field has no accessor under its own name, so getFirst_frame and
     * setFirst_frame are the only way to read or write it.
     */
    public String getFirst_frame() {
        return cover_pic;
    }

    public void setFirst_frame(String first_frame) {
        this.cover_pic = first_frame;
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
}
