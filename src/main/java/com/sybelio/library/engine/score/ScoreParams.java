package com.sybelio.library.engine.score;

/**
 * Scoring settings of a recording: coefficient (how lenient), mode, voice type (english ...),
 * engine, question category and the expand JSON sent along.
 */
public class ScoreParams {

    private String scoreCoefficient = "1";
    private String mode = "E";
    private String voiceType = "english";
    private String expand;
    private String voiceEngine;
    private String categoryType;
    private String type;
    private int audioSize;
    private String text;

    /** What is uploaded (AUDIO), its size in bytes and the text read. */
    public void setType(String type) {
        this.type = type;
    }

    public void setAudioSize(int audioSize) {
        this.audioSize = audioSize;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getScoreCoefficient() {
        return scoreCoefficient;
    }

    public void setScoreCoefficient(String scoreCoefficient) {
        this.scoreCoefficient = scoreCoefficient;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public String getVoiceEngine() {
        return voiceEngine;
    }

    public void setVoiceEngine(String voiceEngine) {
        this.voiceEngine = voiceEngine;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }
}
