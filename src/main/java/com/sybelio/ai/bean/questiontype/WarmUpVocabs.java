/*
 * Holds a warm-up theme, its audio and its vocabulary as three independent strings with plain
 * accessors. Because vocabs is a single String rather than a list, it carries no per-word
 * structure of its own.
 */
package com.sybelio.ai.bean.questiontype;

public class WarmUpVocabs {
    private String theme;
    private String theme_audio;
    private String vocabs;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTheme_audio() {
        return theme_audio;
    }

    public void setTheme_audio(String theme_audio) {
        this.theme_audio = theme_audio;
    }

    public String getVocabs() {
        return vocabs;
    }

    public void setVocabs(String vocabs) {
        this.vocabs = vocabs;
    }
}
