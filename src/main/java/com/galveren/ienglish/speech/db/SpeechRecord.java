package com.galveren.ienglish.speech.db;

/**
 * One practised sentence in a module's learn.db (a DbUtils row): testId is user id + sentence
 * test id, groupId is user id + book id + voice name; text is the sentence, score the best
 * score, words/scores the scored words and their scores, recordPath the best recording.
 */
public class SpeechRecord {
    private int id;
    private String testId;
    private String groupId;
    private String text;
    private String recordPath;
    private int score;
    private String scores;
    private String words;
    private String date;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTestId() { return testId; }
    public void setTestId(String testId) { this.testId = testId; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getRecordPath() { return recordPath; }
    public void setRecordPath(String recordPath) { this.recordPath = recordPath; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public String getScores() { return scores; }
    public void setScores(String scores) { this.scores = scores; }
    public String getWords() { return words; }
    public void setWords(String words) { this.words = words; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
}
