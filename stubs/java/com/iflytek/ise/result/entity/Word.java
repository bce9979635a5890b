/* Stand-in for a word of iFlytek's scoring result (not served): total_score 0-5, score 0-100. */
package com.iflytek.ise.result.entity;

public class Word {

    public String content = "";
    public float total_score;
    public int score;
}
