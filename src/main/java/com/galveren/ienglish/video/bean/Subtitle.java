/*
 * Holds one caption line as plain settable data. The numeric start and end can be compared with a
 * playback position, and the two text fields keep those same times in their written form.
 */
package com.galveren.ienglish.video.bean;

/**
 * One line of a video's captions: its start and end (ms, and as written), the text and its
 * translation.
 */
public class Subtitle {
    /**
     * Start of the line in milliseconds. Together with end it bounds the span the line covers.
     */
    private long start;
    private long end;
    private String startText;
    private String endText;
    /**
     * SubtitleAdapter shows text in the line's main view and translation in its own view.
     */
    private String text;
    private String translation;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setStartText(String startText) {
        this.startText = startText;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
