package com.galveren.ienglish.speech.config;

import java.io.Serializable;

/**
 * The speaking-practice settings of the sliding menu, kept in the cache as "speechSet": word
 * colouring of the results (wordEnabled), recording right after the sample sound (voiceEnabled),
 * the wait before that recording (speed, seconds) and the wait before the next sentence (pitch,
 * seconds).
 */
public class SpeechConfig implements Serializable {
    private boolean wordEnabled;
    private boolean voiceEnabled;
    private float speed;
    private float pitch;

    public boolean isWordEnabled() { return wordEnabled; }
    public void setWordEnabled(boolean wordEnabled) { this.wordEnabled = wordEnabled; }
    public boolean isVoiceEnabled() { return voiceEnabled; }
    public void setVoiceEnabled(boolean voiceEnabled) { this.voiceEnabled = voiceEnabled; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public float getPitch() { return pitch; }
    public void setPitch(float pitch) { this.pitch = pitch; }
}
