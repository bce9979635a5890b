/* Stand-in for a sentence of iFlytek's scoring result (not served): its text, score and words. */
package com.iflytek.ise.result.entity;

import java.util.ArrayList;

public class Sentence {

    public String content = "";
    public float total_score;
    public int word_count;
    public ArrayList<Word> words = new ArrayList<>();
}
