/*
 * Plain Gson data holder for a voice scoring entry: a type, a size held as a long, a text and two
 * back-voice settings. The JSON keys are snake_case and map to the camelCase fields through
 * SerializedName.
 */
package com.sybelio.jzt.upload.voice;

import com.google.gson.annotations.SerializedName;

public class VoiceScoreInfo {

    @SerializedName("type")
    private String type;

    @SerializedName("size")
    private long size;

    @SerializedName("text")
    private String text;

    /**
     * Kept as a String, so any numeric parsing is left to the caller.
     */
    @SerializedName("back_voice_coefficient")
    private String backVoiceCoefficient;

    @SerializedName("back_voice_mode")
    private String backVoiceMode;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBackVoiceMode(String backVoiceMode) {
        this.backVoiceMode = backVoiceMode;
    }

    public String getBackVoiceMode() {
        return backVoiceMode;
    }

    public void setBackVoiceCoefficient(String backVoiceCoefficient) {
        this.backVoiceCoefficient = backVoiceCoefficient;
    }

    public String getBackVoiceCoefficient() {
        return backVoiceCoefficient;
    }
}
