/*
 * Holds one task entry as a plain serializable bean: a name, background and role image paths, isMe
 * and all_npc flags, status, right_tip, jsgf and path strings, plus nested content and help beans
 * and a Knowledge object. Each field has a bare getter/setter pair with no validation, so nulls
 * and any values pass straight through. Its layout mirrors AiScene, but the nested HelpBean and
 * ContentBean here are separate classes from AiScene's. Objects of one therefore cannot be handed
 * to the other without copying fields across.
 */
package com.sybelio.ai.bean;

import java.io.Serializable;

/**
 * Serializing an AiTask also serializes the nested beans and knowledge, so each non-null one must
 * implement Serializable or writing fails with NotSerializableException.
 */
public class AiTask implements Serializable {
    private String name;
    private String background_image;
    /**
     * Task-level role image. ContentBean has its own role_image, and the two are stored
     * independently with no fallback between them.
     */
    private String role_image;
    /**
     * As in AiScene, the isMe field pairs with isMe()/setMe(), which JavaBeans introspection
     * exposes as a property named "me".
     */
    private boolean isMe;
    private ContentBean content;
    private String status;
    private String right_tip;
    private String jsgf;
    private String path;
    /**
     * Because of the underscore name, the accessors are isAll_npc()/setAll_npc(), so introspection
     * reports the property as all_npc.
     */
    private boolean all_npc;
    private HelpBean help;

    public boolean isAll_npc() {
        return all_npc;
    }

    public void setAll_npc(boolean all_npc) {
        this.all_npc = all_npc;
    }

    /**
     * Declared after the all_npc accessors; field order has no effect on behaviour, and the field
     * is null until setKnowledge runs.
     */
    private Knowledge knowledge;

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole_image() {
        return role_image;
    }

    public void setRole_image(String role_image) {
        this.role_image = role_image;
    }

    public boolean isMe() {
        return isMe;
    }

    public void setMe(boolean me) {
        isMe = me;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean contentBean) {
        this.content = contentBean;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRight_tip() {
        return right_tip;
    }

    public void setRight_tip(String right_tip) {
        this.right_tip = right_tip;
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

    public Knowledge getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(Knowledge knowledge) {
        this.knowledge = knowledge;
    }

    /**
     * Same five fields as AiScene.HelpBean but a distinct class, so help data moving between a
     * task and a scene has to be copied field by field.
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
     * Per-line content for a task. Unlike AiScene.ContentBean, it carries a name and has no video,
     * picture list or first_frame.
     */
    public static class ContentBean implements Serializable {
        /**
         * name : A
         * role_image : /data/images/xx.png
         * translation : Welcome to the sunglasses store.
         * audio : /data/resource/audio/xx.mp3
         * level:B  经典音色
         * pop_tip  TTS提示 chinese level:B
         * feedback，中文
         */


        private String cn_translation;
        /**
         * The comment above shows "A" as a sample value for this field.
         */
        private String name;
        private String translation;
        private String pop_tip;
        private String pop_tip_audio;
        private String warning;
        private String warning_audio;
        private String tip;
        private String level;
        private String audio;
        private String feedback;
        private String role_image;

        public String getRole_image() {
            return role_image;
        }

        public void setRole_image(String role_image) {
            this.role_image = role_image;
        }

        public String getCn_translation() {
            return cn_translation;
        }

        public void setCn_translation(String cn_translation) {
            this.cn_translation = cn_translation;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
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
    }
}
