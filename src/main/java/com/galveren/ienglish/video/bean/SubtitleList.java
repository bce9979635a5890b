package com.galveren.ienglish.video.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A video's captions: its lines in order and the role number the caption file names.
 */
public class SubtitleList {
    private int role;
    private List<Subtitle> subtitles = new ArrayList<>();

    public void setRole(int role) {
        this.role = role;
    }

    public List<Subtitle> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<Subtitle> subtitles) {
        this.subtitles = subtitles;
    }
}
