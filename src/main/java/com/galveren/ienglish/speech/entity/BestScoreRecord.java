package com.galveren.ienglish.speech.entity;

/**
 * The best take of one dialogue line in a module's learn.db (a DbUtils row): testId is user id +
 * book id + module + video id + the line, groupId the same without the line (kept in the column
 * "bookId", which the best-score list queries); the score (-1 never scored), the recording, the
 * scored words (point) with their scores (pointCnt, pointText).
 */
public class BestScoreRecord {
    private int id;
    private String testId;
    private String bookId;
    private String sentence;
    private int score;
    private String recordFile;
    private String point;
    private String pointCnt;
    private String pointText;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTestId() { return testId; }
    public void setTestId(String testId) { this.testId = testId; }
    public String getGroupId() { return bookId; }
    public void setGroupId(String groupId) { this.bookId = groupId; }
    public String getSentence() { return sentence; }
    public void setSentence(String sentence) { this.sentence = sentence; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public String getRecordFile() { return recordFile; }
    public void setRecordFile(String recordFile) { this.recordFile = recordFile; }
    public String getPoint() { return point; }
    public void setPoint(String point) { this.point = point; }
    public String getPointCnt() { return pointCnt; }
    public void setPointCnt(String pointCnt) { this.pointCnt = pointCnt; }
    public String getPointText() { return pointText; }
    public void setPointText(String pointText) { this.pointText = pointText; }
}
