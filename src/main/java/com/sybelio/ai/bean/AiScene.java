/*
 * Holds one scene entry as a plain serializable bean: an isMe flag, display toggles for
 * translation and tip, a video-ended flag, a score, status, jsgf and path strings, plus nested
 * content and help beans and a Knowledge object. Every field is reached through a bare
 * getter/setter pair with no checks, so nulls and any values pass through unchanged. ContentBean
 * carries the line's text, audio, video and picture references, and HelpBean carries help text and
 * audio. The underscored names in the nested beans match snake_case keys like those listed in
 * ContentBean's comment.
 */
package com.sybelio.ai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an AiScene fails with NotSerializableException if any non-null field holds
 * an object whose class does not implement Serializable; both nested beans implement it, and a
 * non-null Knowledge must as well.
 */
public class AiScene implements Serializable {
    private Knowledge knowledge;
    /**
     * The field is named isMe but its accessors are isMe()/setMe(), so JavaBeans introspection
     * sees a property called "me" while field-based mapping sees "isMe".
     */
    private boolean isMe;
    private boolean isShowTranslation;
    private boolean isShowTip;
    private boolean isVideoPlayEnd;
    /**
     * Plain int with no range check; it is 0 until setScore runs.
     */
    private int score;
    private ContentBean content;
    /**
     * Free-form string; no allowed values are defined or checked here.
     */
    private String status;
    private String jsgf;
    private String path;
    private HelpBean help;

    public Knowledge getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(Knowledge knowledge) {
        this.knowledge = knowledge;
    }

    public boolean isMe() {
        return isMe;
    }

    public void setMe(boolean me) {
        isMe = me;
    }

    public boolean isShowTranslation() {
        return isShowTranslation;
    }

    public void setShowTranslation(boolean showTranslation) {
        isShowTranslation = showTranslation;
    }

    public boolean isShowTip() {
        return isShowTip;
    }

    public void setShowTip(boolean showTip) {
        isShowTip = showTip;
    }

    public boolean isVideoPlayEnd() {
        return isVideoPlayEnd;
    }

    public void setVideoPlayEnd(boolean videoPlayEnd) {
        isVideoPlayEnd = videoPlayEnd;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * Stores the given reference as is, so later changes to that ContentBean show through this
     * scene; null is accepted.
     */
    public void setContent(ContentBean contentBean) {
        this.content = contentBean;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getJsgf() {
        return jsgf;
    }

    public void setJsgf(String jsgf) {
        this.jsgf = jsgf;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public HelpBean getHelp() {
        return help;
    }

    public void setHelp(HelpBean help) {
        this.help = help;
    }

    /**
     * Help text in Chinese and English with a title, style and audio reference. AiTask has its own
     * HelpBean with the same fields, but the two are distinct types and cannot be assigned to each
     * other.
     */
    public static class HelpBean implements Serializable {


        private String help_audio;
        private String help_cn;
        private String help_en;
        private String help_title;
        private String help_style;

        public String getHelp_audio() {
            return help_audio;
        }

        public void setHelp_audio(String help_audio) {
            this.help_audio = help_audio;
        }

        public String getHelp_cn() {
            return help_cn;
        }

        public void setHelp_cn(String help_cn) {
            this.help_cn = help_cn;
        }

        public String getHelp_en() {
            return help_en;
        }

        public void setHelp_en(String help_en) {
            this.help_en = help_en;
        }

        public String getHelp_title() {
            return help_title;
        }

        public void setHelp_title(String help_title) {
            this.help_title = help_title;
        }

        public String getHelp_style() {
            return help_style;
        }

        public void setHelp_style(String help_style) {
            this.help_style = help_style;
        }
    }

    /**
     * Per-line content. Compared with AiTask.ContentBean, it adds video, a picture list and
     * first_frame, and has no name.
     */
    public static class ContentBean implements Serializable {
        /**
         * role_image : /data/images/xx.png
         * translation : Welcome to the sunglasses store.
         * audio : /data/resource/audio/xx.mp3
         * video : /data/resource/video/xx.mp4
         * level:B  经典音色
         * pop_tip  TTS提示 chinese level:B
         * feedback，中文
         */


        private String cn_translation;
        private String translation;
        private String pop_tip;
        private String pop_tip_audio;
        private String warning;
        private String warning_audio;
        private String tip;
        private String level;
        private String audio;
        private String video;
        private String feedback;
        private String role_image;
        /**
         * Holds whatever list the setter received. getPicture returns that same list, so a
         * caller's edits change this bean, and it stays null if never set.
         */
        private List<String> picture;
        private String first_frame;

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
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

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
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

        public String getPop_tip() {
            return pop_tip;
        }

        public void setPop_tip(String pop_tip) {
            this.pop_tip = pop_tip;
        }

        public String getPop_tip_audio() {
            return pop_tip_audio;
        }

        public void setPop_tip_audio(String pop_tip_audio) {
            this.pop_tip_audio = pop_tip_audio;
        }

        public String getWarning() {
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }

        public String getWarning_audio() {
            return warning_audio;
        }

        public void setWarning_audio(String warning_audio) {
            this.warning_audio = warning_audio;
        }

        public String getCn_translation() {
            return cn_translation;
        }

        public void setCn_translation(String cn_translation) {
            this.cn_translation = cn_translation;
        }

        public List<String> getPicture() {
            return picture;
        }

        public void setPicture(List<String> picture) {
            this.picture = picture;
        }

        public String getFirst_frame() {
            return first_frame;
        }

        public void setFirst_frame(String first_frame) {
            this.first_frame = first_frame;
        }
    }
}
