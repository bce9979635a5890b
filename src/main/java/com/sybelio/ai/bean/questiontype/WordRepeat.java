/*
 * Holds one repeat-a-word item: the word, its Chinese text, a picture and audio.
 */
package com.sybelio.ai.bean.questiontype;

import java.io.Serializable;

/**
 * Repeat a word: word, its translation, picture and audio.
 */
public class WordRepeat implements Serializable {

    private String word;
    private String word_cn;
    /**
     * Has no setter, so it is read-only from outside and null unless the field is filled directly.
     */
    private String word_image;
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

    public String getWord_image() {
        return word_image;
    }

    public String getWord_audio() {
        return word_audio;
    }

    public void setWord_audio(String word_audio) {
        this.word_audio = word_audio;
    }
}
