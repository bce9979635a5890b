/*
 * Holds the scoring result of one recording as nested plain data. The top level carries the total
 * score, an error code, the voice address and a list of lines. Each line carries its timing, its
 * sub-scores, the sample and heard texts, and a list of words. Each word carries its text, its
 * score and its phones. Nothing is computed here: getters return the stored values, and they
 * return the lists themselves, so a caller that changes a returned list changes this object.
 */
package com.sybelio.ai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Speech score of one recording as the scoring engine answers it (SelfAiEngine JSON): total score, error code, the uploaded voice and the per-line details.
 */
public class AiScore implements Serializable {

    /**
     * A primitive double, so it reads 0.0 when no score was filled in, and a 0 alone doesn't show
     * whether a score was given.
     */
    private double score;
    /**
     * Has a getter but no setter, so outside code can't change it; it stays 0 unless the field is
     * filled directly.
     */
    private int error_Code;
    private String voiceURI;
    /**
     * Stays null until it is set or filled, so callers must check it before iterating; an empty
     * list is kept as given.
     */
    private List<LinesBean> lines;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getError_Code() {
        return error_Code;
    }

    public String getVoiceURI() {
        return voiceURI;
    }

    public List<LinesBean> getLines() {
        return lines;
    }

    public void setLines(List<LinesBean> lines) {
        this.lines = lines;
    }

    /** One scored line: its time span, sub-scores, the sample text and what was heard. */
    public static class LinesBean implements Serializable {

        /**
         * The class doesn't fix the unit of begin and end. Begin has no setter, so callers can
         * only move end.
         */
        private double begin;
        private double end;
        private double fluency;
        private double pronunciation;
        private double integrity;
        private double sentIntegrity;
        private double keysIntegrity;
        private String sample;
        private String usertext;
        /**
         * Null until it is set or filled, like the outer lines list.
         */
        private List<WordsBean> words;

        public double getBegin() {
            return begin;
        }

        public double getEnd() {
            return end;
        }

        public void setEnd(double end) {
            this.end = end;
        }

        public double getFluency() {
            return fluency;
        }

        public void setFluency(double fluency) {
            this.fluency = fluency;
        }

        public double getPronunciation() {
            return pronunciation;
        }

        public void setPronunciation(double pronunciation) {
            this.pronunciation = pronunciation;
        }

        public double getIntegrity() {
            return integrity;
        }

        public double getSentIntegrity() {
            return sentIntegrity;
        }

        public void setSentIntegrity(double sentIntegrity) {
            this.sentIntegrity = sentIntegrity;
        }

        public double getKeysIntegrity() {
            return keysIntegrity;
        }

        public void setKeysIntegrity(double keysIntegrity) {
            this.keysIntegrity = keysIntegrity;
        }

        public String getSample() {
            return sample;
        }

        public String getUsertext() {
            return usertext;
        }

        public List<WordsBean> getWords() {
            return words;
        }

        public void setWords(List<WordsBean> words) {
            this.words = words;
        }

        /** One scored word (score 0..10) with its sub-words (phones). */
        public static class WordsBean implements Serializable {

            private String text;
            private double score;
            /**
             * Has no setter, so it stays null unless the field is filled directly.
             */
            private List<String> subwords;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public List<String> getSubwords() {
                return subwords;
            }
        }
    }
}
