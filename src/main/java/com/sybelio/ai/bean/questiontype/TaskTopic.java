/*
 * Holds a task topic's content: translation text, audio, a role image and a background image,
 * several tip, help and explanation strings with their audio, a list of sentences, and jsgf data.
 * The jsgf data comes both as one combined string and as a list of entries. Besides the jsgf
 * string, level, variables, sentence patterns and keywords, each entry carries its own
 * translation, audio, tip and feedback. Every accessor reads or replaces one field directly, so
 * lists passed to setters are kept as the same objects, and nothing keeps the combined string in
 * step with the list.
 */
package com.sybelio.ai.bean.questiontype;

import java.util.List;

/**
 * 场景扩展
 */
public class TaskTopic {

    private String cn_translation;
    private String translation;
    private String audio;
    private String role_image;
    private String tip;
    /**
     * pop_tip and its audio are separate from tip, which has no audio field of its own. Each is
     * set independently, and any of them can be null.
     */
    private String pop_tip;
    private String pop_tip_audio;
    /**
     * The help group has four strings, cn, en, title and audio, each with its own accessors, so
     * setting one leaves the others as they were.
     */
    private String help_cn;
    private String help_en;
    private String help_title;
    private String help_audio;
    /**
     * explain and explain_audio form a pair separate from the help group and from tip.
     */
    private String explain;
    private String explain_audio;
    private String background_image;
    /**
     * Has the same name and type as MockQa's jsgf_combine, but the two classes share no supertype,
     * so code that handles both must be written for each.
     */
    private String jsgf_combine;
    /**
     * Null until setSentences is called; each entry pairs a sentence with its own audio reference.
     */
    private List<SentencesBean> sentences;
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

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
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
     * A sentence and its audio. Nothing ties the two together, so either can be set without the
     * other.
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
     * Has the same simple name as MockQa.JsgfContentBean but is a different type with five more
     * fields: cn_translation, translation, audio, tip and feedback. Code that imports one of the
     * two must qualify the other by its outer class.
     */
    public static class JsgfContentBean {

        private String jsgf;
        /**
         * level is plain text, so any ordering of entries by level must parse or compare the
         * string outside this class.
         */
        private String level;
        private String cn_translation;
        private String translation;
        private String audio;
        private String tip;
        private String feedback;
        /**
         * The three lists have no enforced relation in length or order, and each stays null until
         * its setter runs.
         */
        private List<String> variables;
        private List<String> sentence_patterns;
        private List<String> keywords;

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

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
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
