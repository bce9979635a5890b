/*
 * Holds the content that QType maps to "choice_lead_in": a list of dialogue lines and a list of
 * check questions, each question carrying its own options. Every accessor reads or replaces a
 * field directly with no copying or validation, so lists handed to a setter stay shared with the
 * caller. Each dialogue line also keeps three mutable values, a duration, a progress count and a
 * looking flag. These start at zero or false and change only through their setters.
 */
package com.sybelio.ai.bean.questiontype;

import java.util.List;

/**
 * 选择型导入
 */
public class ChoiceLeadIn {

    private List<DialoguesBean> dialogues;
    /**
     * The name is spelled check_quetions, and the getter and setter follow that spelling, so any
     * code or data that refers to it must match it exactly.
     */
    private List<CheckQuetionsBean> check_quetions;

    public List<DialoguesBean> getDialogues() {
        return dialogues;
    }

    public void setDialogues(List<DialoguesBean> dialogues) {
        this.dialogues = dialogues;
    }

    public List<CheckQuetionsBean> getCheck_quetions() {
        return check_quetions;
    }

    public void setCheck_quetions(List<CheckQuetionsBean> check_quetions) {
        this.check_quetions = check_quetions;
    }

    /**
     * One dialogue line; dia_image and key_words are the fields it has beyond
     * ChipEnglishTips.TipDialsBean.
     */
    public static class DialoguesBean {

        private String dia_text;
        private String dia_text_cn;
        private String dia_audio;
        private String speaker_name;
        private String speaker_avatar;
        private String dia_image;
        private List<KeyWordsBean> key_words;

        /**
         * Starts at 0, so a line whose duration was never set reads as 0 rather than as unknown.
         * It is a long while audio_progress is an int, so moving a duration into the progress
         * field would need a narrowing cast.
         */
        private long audio_duration = 0;
        private int audio_progress = 0;
        /**
         * Starts false; its accessors follow the boolean pattern isLooking and setLooking, so the
         * field name itself does not appear in them.
         */
        private boolean isLooking = false;

        public boolean isLooking() {
            return isLooking;
        }

        public void setLooking(boolean looking) {
            isLooking = looking;
        }

        public int getAudio_progress() {
            return audio_progress;
        }

        public void setAudio_progress(int audio_progress) {
            this.audio_progress = audio_progress;
        }

        public long getAudio_duration() {
            return audio_duration;
        }

        public void setAudio_duration(long audio_duration) {
            this.audio_duration = audio_duration;
        }

        public String getDia_image() {
            return dia_image;
        }

        public void setDia_image(String dia_image) {
            this.dia_image = dia_image;
        }

        public String getDia_audio() {
            return dia_audio;
        }

        public void setDia_audio(String dia_audio) {
            this.dia_audio = dia_audio;
        }

        public String getDia_text() {
            return dia_text;
        }

        public void setDia_text(String dia_text) {
            this.dia_text = dia_text;
        }

        public String getDia_text_cn() {
            return dia_text_cn;
        }

        public void setDia_text_cn(String dia_text_cn) {
            this.dia_text_cn = dia_text_cn;
        }

        public String getSpeaker_name() {
            return speaker_name;
        }

        public void setSpeaker_name(String speaker_name) {
            this.speaker_name = speaker_name;
        }

        public String getSpeaker_avatar() {
            return speaker_avatar;
        }

        public void setSpeaker_avatar(String speaker_avatar) {
            this.speaker_avatar = speaker_avatar;
        }

        public List<KeyWordsBean> getKey_words() {
            return key_words;
        }

        public void setKey_words(List<KeyWordsBean> key_words) {
            this.key_words = key_words;
        }

        /**
         * A key word of a line: the word, its cn form and an audio reference.
         * KnowledgeReview.ContentsBean.KeyWordsBean has the same fields but is a separate type, so
         * values cannot be passed between the two without copying them field by field.
         */
        public static class KeyWordsBean {

            private String word;
            private String word_cn;
            private String word_audio;

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public String getWord_cn() {
                return word_cn;
            }

            public void setWord_cn(String word_cn) {
                this.word_cn = word_cn;
            }

            public String getWord_audio() {
                return word_audio;
            }

            public void setWord_audio(String word_audio) {
                this.word_audio = word_audio;
            }
        }
    }

    /**
     * One check question: the prompt content, an explanation, a spoken line with its speaker, and
     * the options to choose from. Nothing here limits how many options are marked correct, so a
     * list can hold none, one or several.
     */
    public static class CheckQuetionsBean {
        private String content;
        private String explanation;
        private String speaker_name;
        private String speaker_avatar;
        private String dia_text;
        private String dia_audio;
        private List<OptionsBean> options;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExplanation() {
            return explanation;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }

        public String getSpeaker_name() {
            return speaker_name;
        }

        public void setSpeaker_name(String speaker_name) {
            this.speaker_name = speaker_name;
        }

        public String getSpeaker_avatar() {
            return speaker_avatar;
        }

        public void setSpeaker_avatar(String speaker_avatar) {
            this.speaker_avatar = speaker_avatar;
        }

        public String getDia_text() {
            return dia_text;
        }

        public void setDia_text(String dia_text) {
            this.dia_text = dia_text;
        }

        public String getDia_audio() {
            return dia_audio;
        }

        public void setDia_audio(String dia_audio) {
            this.dia_audio = dia_audio;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        /**
         * The text of one option and whether it is correct.
         */
        public static class OptionsBean{
            private String option;
            private boolean is_correct;

            public String getOption() {
                return option;
            }

            public void setOption(String option) {
                this.option = option;
            }

            /**
             * Returns is_correct, which stays false for any option whose setIs_correct was never
             * called. The getter is named isCorrect while the setter keeps the is_correct
             * spelling.
             */
            public boolean isCorrect() {
                return is_correct;
            }

            public void setIs_correct(boolean is_correct) {
                this.is_correct = is_correct;
            }
        }
    }
}
