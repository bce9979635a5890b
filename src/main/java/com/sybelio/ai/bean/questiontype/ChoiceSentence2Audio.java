/*
 * Holds one listening question: the question text, its audio, an explanation and a list of
 * sentence options. Each option has an audio field and English and Chinese texts, plus a settable
 * correctness flag. There is no logic here, only stored values.
 */
package com.sybelio.ai.bean.questiontype;

import java.io.Serializable;
import java.util.List;

/**
 * Listen and choose the sentence: question, audio, explanation and options.
 */
public class ChoiceSentence2Audio implements Serializable {

    private String content;
    private String content_audio;
    private String explanation;
    private List<OptionsBean> options;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_audio() {
        return content_audio;
    }

    public void setContent_audio(String content_audio) {
        this.content_audio = content_audio;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    /** One sentence option in English and Chinese. */
    public static class OptionsBean implements Serializable {

        /** The option's audio. */
        private String option;

        /**
         * option_en and option_cn have getters only, so callers can read the two texts but not
         * change them; either may be null.
         */
        private String option_en;
        private String option_cn;
        /**
         * The only field of the option that callers can change. It defaults to false, so an option
         * with no data reads as wrong.
         */
        private boolean is_correct;

        public String getOption() {
            return option;
        }

        public String getOption_en() {
            return option_en;
        }

        public String getOption_cn() {
            return option_cn;
        }

        public boolean isIs_correct() {
            return is_correct;
        }

        public void setIs_correct(boolean is_correct) {
            this.is_correct = is_correct;
        }
    }
}
