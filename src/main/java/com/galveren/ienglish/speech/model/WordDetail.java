/*
 * Holds a dictionary page's data. The entry can be replaced, while the meanings and examples lists
 * are created once and handed out directly, so callers fill them through the getters.
 */
package com.galveren.ienglish.speech.model;

import java.util.ArrayList;
import java.util.List;

/** The dictionary page of a word: its entry, meanings (phonetic, definition, sound) and examples. */
public class WordDetail {
    private String entry = "";
    /**
     * Final and never null, with no setter: add to or clear the list that getMeanings returns.
     */
    private final List<Meaning> meanings = new ArrayList<Meaning>();
    private final List<String> examples = new ArrayList<String>();

    public String getEntry() { return entry; }
    public void setEntry(String entry) { this.entry = entry; }
    public List<Meaning> getMeanings() { return meanings; }
    public List<String> getExamples() { return examples; }

    /**
     * Immutable: all three values are fixed in the constructor.
     */
    public static class Meaning {
        private final String phonetic;
        private final String definition;
        private final String voicePath;

        public Meaning(String phonetic, String definition, String voicePath) {
            this.phonetic = phonetic;
            this.definition = definition;
            this.voicePath = voicePath;
        }

        public String getPhonetic() { return phonetic; }
        public String getDefinition() { return definition; }
        public String getVoicePath() { return voicePath; }
    }
}
