package com.galveren.ienglish.speech.model;

import java.util.ArrayList;
import java.util.List;

/** One module of the book's word list: its name and its words in order. */
public class WordModule {
    private String name;
    private final List<WordItem> words = new ArrayList<WordItem>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<WordItem> getWords() { return words; }
}
