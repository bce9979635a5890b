package com.galveren.flippedjxb.bean;

/**
 * A scored sentence of the lesson speech screens' score lists: the sentence, its score (0-100),
 * the recording it was scored on, and the weak words with their scores (point / pointCnt). Each
 * mode keeps its own table (GDScore, SRScore, RScore, RCScore).
 */
public class SpeechScore {
    private int id;
    private int score;
    private String content;
    private String recordFile;
    private String point;
    private String pointCnt;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRecordFile() {
        return recordFile;
    }

    public void setRecordFile(String recordFile) {
        this.recordFile = recordFile;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPointCnt() {
        return pointCnt;
    }

    public void setPointCnt(String pointCnt) {
        this.pointCnt = pointCnt;
    }
}
