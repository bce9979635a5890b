/*
 * Stand-in for the result model of iFlytek's pronunciation scoring (not served): called members
 * only. Scores are on iFlytek's 0-5 scale; getRating and Word.score give them out of 100.
 */
package com.iflytek.ise.result;

import com.iflytek.ise.result.entity.Sentence;
import com.iflytek.ise.result.entity.Word;

import java.util.ArrayList;

public class Result {

    /** The text that was read. */
    public String content = "";
    public float total_score;
    /** True when too little voice was heard to score the text. */
    public boolean is_rejected;
    public ArrayList<Sentence> sentences = new ArrayList<>();

    public int getRating() {
        return Math.round(total_score * 20);
    }

    public String getSentence() {
        return content;
    }

    /** The words of all sentences, in order. */
    public ArrayList<Word> getWords() {
        ArrayList<Word> words = new ArrayList<>();
        for (Sentence sentence : sentences) {
            words.addAll(sentence.words);
        }
        return words;
    }
}
