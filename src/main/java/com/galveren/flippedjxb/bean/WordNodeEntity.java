/*
 * Holds one word's data in plain fields filled through setters. Definitions are kept as inner
 * DefinitionList objects and examples as strings. Both lists start empty, so the word dialog can
 * loop over them without a null check unless a setter replaces a list with null.
 */
package com.galveren.flippedjxb.bean;

import java.util.ArrayList;
import java.util.List;

/** A word of the unit's word files: entry, frequency, pronunciation file, definitions (part of speech, text, picture) and examples. */
public class WordNodeEntity {
    private String word;
    private String entry;
    private String frequency;
    private String pronunciationPath;
    private List<DefinitionList> dt_list = new ArrayList<>();
    private List<String> exampleList = new ArrayList<>();

    /**
     * DefinitionList is a non-static inner class, so creating one needs an enclosing word, as in
     * word.new DefinitionList().
     */
    public class DefinitionList {
        private String pos;
        private String definition;
        private String imagePath;

        public String getPos() {
            return pos;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        public String getDefinition() {
            return definition;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setPronunciationPath(String pronunciationPath) {
        this.pronunciationPath = pronunciationPath;
    }

    public List<DefinitionList> getDt_list() {
        return dt_list;
    }

    /**
     * The list is kept by reference, not copied; later changes to the caller's list show here.
     */
    public void setDt_list(List<DefinitionList> dt_list) {
        this.dt_list = dt_list;
    }

    public List<String> getExampleList() {
        return exampleList;
    }

    public void setExampleList(List<String> exampleList) {
        this.exampleList = exampleList;
    }
}
