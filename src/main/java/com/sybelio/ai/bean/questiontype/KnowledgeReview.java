/*
 * Holds the content that QType maps to "knowledge_review": a single list of review lines, each
 * with text, cn text, audio, image, speaker and key words. The accessors read or replace fields
 * directly, so the lists stay shared with whoever set them. Each line also carries an isLooking
 * flag that starts false and changes only through setLooking.
 */
package com.sybelio.ai.bean.questiontype;

import java.util.List;

/**
 * 知识复习
 * <p>
 * 题型名称：knowledge_review
 */
public class KnowledgeReview {

    /**
     * Null until setContents is called, so a list that was never set and an empty list are
     * different states for callers.
     */
    private List<ContentsBean> contents;

    public List<ContentsBean> getContents() {
        return contents;
    }

    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }

    /**
     * Has the same fields as ChoiceLeadIn.DialoguesBean except the audio duration and progress
     * values, which this type lacks. The two are separate types.
     */
    public static class ContentsBean {

        private String dia_audio;
        private String dia_text;
        private String speaker_avatar;
        private String speaker_name;
        private String dia_image;
        private String dia_text_cn;
        private List<KeyWordsBean> key_words;

        /**
         * Starts false, so a newly created line reads as not looking until setLooking(true) is
         * called.
         */
        private boolean isLooking = false;

        public List<KeyWordsBean> getKey_words() {
            return key_words;
        }

        public void setKey_words(List<KeyWordsBean> key_words) {
            this.key_words = key_words;
        }

        public boolean isLooking() {
            return isLooking;
        }

        public void setLooking(boolean looking) {
            isLooking = looking;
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

        /**
         * Separate from ChoiceLeadIn's KeyWordsBean despite identical fields, so each outer class
         * must refer to its own nested type.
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
}
