/*
 * Carries one unit of a word list as Gson reads it: an id, a title and its words, each Word
 * holding the written word, its meaning and an audio url.
 */
package com.sybelio.jzt.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A unit of a word list: its words, each with its meaning and its audio. */
public class ParentWordListUnitInfo implements Serializable {
    @SerializedName("unit_id")
    private String unit_id;
    @SerializedName("title")
    private String title;
    /**
     * Starts empty, so a unit whose JSON lacks word_list yields no words; an explicit JSON null
     * still replaces it with null.
     */
    @SerializedName("word_list")
    private ArrayList<Word> word_list = new ArrayList<>();

    public static class Word implements Serializable {
        @SerializedName("word")
        public String word;
        @SerializedName("meaning")
        public String meaning;
        @SerializedName("audio_url")
        public String audio_url;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Word> getWord_list() {
        return word_list;
    }
}
