/*
 * Holds the content of one video dialogue question as plain fields with getters and setters and no
 * logic. It has top-level text, media and help strings, a list of SentencesBean entries that each
 * pair a sentence with its audio, and a list of JsgfContentBean entries that each carry their own
 * role image, video, tip, translations, level and string lists. Nothing is validated or defaulted,
 * so any field never set stays null, including both lists. The nested classes are static and keep
 * no reference to an enclosing dialogue, so entries can be built on their own and attached later.
 */
package com.sybelio.ai.bean.questiontype;

import java.util.List;

public class VideoDialogue {

    private String cn_translation;
    private String translation;
    /**
     * Only getFirst_frame and setFirst_frame reach this field, and no accessor uses the cover_pic
     * name. Bean-style introspection therefore sees a property called first_frame, while a mapper
     * that reads fields directly sees cover_pic. Renaming either side changes which key is read or
     * written.
     */
    private String cover_pic;
    private String video;
    private String role_image;
    private String tip;
    private String pop_tip;
    private String pop_tip_audio;
    private String help_cn;
    private String help_en;
    private String help_title;
    private String help_audio;
    private String explain;
    private String explain_audio;
    /**
     * A single dialogue-level string kept apart from the per-entry jsgf values in jsgf_content;
     * this class never combines them or checks them against each other.
     */
    private String jsgf_combine;
    /**
     * Stored as given: setSentences keeps the caller's list object and getSentences returns that
     * same object. Changes made through either reference show up in this dialogue.
     */
    private List<SentencesBean> sentences;
    /**
     * Entries here repeat names used at the top level, such as video, tip, role_image and the
     * translations, but hold their own values. Reading an outer field never falls back to an
     * entry's value, and the reverse is also true.
     */
    private List<JsgfContentBean> jsgf_content;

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

    // The first frame is kept in cover_pic
    public String getFirst_frame() {
        return cover_pic;
    }

    /**
     * Writes cover_pic itself, so the value set here is exactly what getFirst_frame returns and
     * what any field-based reader of cover_pic sees.
     */
    public void setFirst_frame(String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getRole_image() {
        return role_image;
    }

    public void setRole_image(String role_image) {
        this.role_image = role_image;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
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

    public String getHelp_audio() {
        return help_audio;
    }

    public void setHelp_audio(String help_audio) {
        this.help_audio = help_audio;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getExplain_audio() {
        return explain_audio;
    }

    public void setExplain_audio(String explain_audio) {
        this.explain_audio = explain_audio;
    }

    public String getJsgf_combine() {
        return jsgf_combine;
    }

    public void setJsgf_combine(String jsgf_combine) {
        this.jsgf_combine = jsgf_combine;
    }

    public List<SentencesBean> getSentences() {
        return sentences;
    }

    public void setSentences(List<SentencesBean> sentences) {
        this.sentences = sentences;
    }

    public List<JsgfContentBean> getJsgf_content() {
        return jsgf_content;
    }

    public void setJsgf_content(List<JsgfContentBean> jsgf_content) {
        this.jsgf_content = jsgf_content;
    }

    /**
     * One line of dialogue text with the audio that goes with it. Both are independent strings,
     * and either may be null if it was never set.
     */
    public static class SentencesBean {

        private String sentence;
        private String sentence_audio;

        public String getSentence() {
            return sentence;
        }

        public void setSentence(String sentence) {
            this.sentence = sentence;
        }

        public String getSentence_audio() {
            return sentence_audio;
        }

        public void setSentence_audio(String sentence_audio) {
            this.sentence_audio = sentence_audio;
        }
    }

    /**
     * Every scalar field is a String, level included. Comparing two levels with compareTo is
     * therefore textual, so "10" sorts before "9" because '1' is less than '9'.
     */
    public static class JsgfContentBean {

        private String role_image;
        private String level;
        private String video;
        private String feedback;
        private String tip;
        private String jsgf;
        private String cn_translation;
        private String translation;
        /**
         * These three lists, like the outer ones, are stored and returned by reference and start
         * out null rather than empty. Code iterating them must check for null first.
         */
        private List<String> keywords;
        private List<String> sentence_patterns;
        private List<String> variables;

        public String getJsgf() {
            return jsgf;
        }

        public void setJsgf(String jsgf) {
            this.jsgf = jsgf;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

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

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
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

        public List<String> getVariables() {
            return variables;
        }

        public void setVariables(List<String> variables) {
            this.variables = variables;
        }

        public List<String> getSentence_patterns() {
            return sentence_patterns;
        }

        public void setSentence_patterns(List<String> sentence_patterns) {
            this.sentence_patterns = sentence_patterns;
        }

        public List<String> getKeywords() {
            return keywords;
        }

        public void setKeywords(List<String> keywords) {
            this.keywords = keywords;
        }
    }
}
