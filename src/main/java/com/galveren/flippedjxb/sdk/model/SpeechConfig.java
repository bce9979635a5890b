/*
 * A plain holder whose getters and setters store and return fields as given, with two exceptions.
 * setReadMode also advances sessionId. getRepeatStartPage substitutes "0" for an unset start page.
 * Because the class is Serializable, a saved copy restores every field, including the current
 * sessionId, so the counter continues from its saved value rather than restarting at 0.
 */
package com.galveren.flippedjxb.sdk.model;

import java.io.Serializable;

/**
 * The reader's follow-read settings and state (kept between openings under "speech"): the read
 * mode (SpeechReadMode value), repeats and their pause, translation shown, the repeat range (start
 * and end by sentence cid and position, start page), single-sentence and looping switches.
 */
public class SpeechConfig implements Serializable {
    private int readMode;
    private boolean reading;
    private int repeatInterval;
    private int repeatCount;
    private boolean translateShown;
    private boolean autoRead;
    private boolean looping;
    /**
     * Starts at 0 and is changed only by setReadMode; if it overflows int it wraps around, but it
     * still differs from the value just before.
     */
    private int sessionId;
    private boolean repeatFromStart;
    private boolean repeatFromCurrent;
    private boolean singleOn;
    private boolean repeatOn;
    /**
     * Null until setRepeatStart is called; getRepeatStartPage reads it.
     */
    private String repeatStart;
    private String repeatEnd;
    /**
     * The repeat range's start and end, each as a sentence cid plus a position string, stay null
     * until set and are returned exactly as stored.
     */
    private String repeatStartCid;
    private String repeatStartPosition;
    private String repeatEndCid;
    private String repeatEndPosition;
    private String translateX;
    private String translateY;

    public int getReadMode() {
        return readMode;
    }

    public void setReadMode(int readMode) {
        this.readMode = readMode;
        // Increments even when the new mode equals the old one, so every call counts as a new
        // session; e.g. two setReadMode(1) calls take sessionId from 0 to 2.
        sessionId++;
    }

    public void setReading(boolean reading) {
        this.reading = reading;
    }

    public int getRepeatInterval() {
        return repeatInterval;
    }

    public void setRepeatInterval(int repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public boolean isTranslateShown() {
        return translateShown;
    }

    public void setTranslateShown(boolean translateShown) {
        this.translateShown = translateShown;
    }

    public void setAutoRead(boolean autoRead) {
        this.autoRead = autoRead;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Changes with every change of the read mode, so a run started before it stops skipping. */
    public int getSessionId() {
        return sessionId;
    }

    public boolean isRepeatFromStart() {
        return repeatFromStart;
    }

    public boolean isRepeatFromCurrent() {
        return repeatFromCurrent;
    }

    public boolean isSingleOn() {
        return singleOn;
    }

    public void setSingleOn(boolean singleOn) {
        this.singleOn = singleOn;
    }

    public void setRepeatOn(boolean repeatOn) {
        this.repeatOn = repeatOn;
    }

    /** The repeat's first page, counted after the covers; "0" when none was chosen. */
    public String getRepeatStartPage() {
        // Only null becomes "0"; an empty string passed to setRepeatStart comes back unchanged.
        return repeatStart == null ? "0" : repeatStart;
    }

    public void setRepeatStart(String repeatStart) {
        this.repeatStart = repeatStart;
    }

    public void setRepeatEnd(String repeatEnd) {
        this.repeatEnd = repeatEnd;
    }

    public String getRepeatStartCid() {
        return repeatStartCid;
    }

    public void setRepeatStartCid(String repeatStartCid) {
        this.repeatStartCid = repeatStartCid;
    }

    public String getRepeatStartPosition() {
        return repeatStartPosition;
    }

    public void setRepeatStartPosition(String repeatStartPosition) {
        this.repeatStartPosition = repeatStartPosition;
    }

    public String getRepeatEndCid() {
        return repeatEndCid;
    }

    public void setRepeatEndCid(String repeatEndCid) {
        this.repeatEndCid = repeatEndCid;
    }

    public String getRepeatEndPosition() {
        return repeatEndPosition;
    }

    public void setRepeatEndPosition(String repeatEndPosition) {
        this.repeatEndPosition = repeatEndPosition;
    }

    public void setTranslateX(String translateX) {
        this.translateX = translateX;
    }

    public void setTranslateY(String translateY) {
        this.translateY = translateY;
    }
}
