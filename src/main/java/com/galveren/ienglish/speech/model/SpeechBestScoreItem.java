package com.galveren.ienglish.speech.model;

import java.io.Serializable;

/** One row of the best-score lists: the sentence (text, or with its scores as contents), the best score, the recording, the date and the expected answer. */
public class SpeechBestScoreItem implements Serializable {
    private String[] contents;
    private int score;
    private String recordPath;
    private String date;
    private String text;
    private String answer;

    public String[] getContents() { return contents; }
    public void setContents(String[] contents) { this.contents = contents; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public String getRecordPath() { return recordPath; }
    public void setRecordPath(String recordPath) { this.recordPath = recordPath; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }
}
