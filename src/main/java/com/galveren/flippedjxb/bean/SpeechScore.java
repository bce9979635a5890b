package com.galveren.flippedjxb.bean;

import java.util.ArrayList;
import java.util.List;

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

    /** The score list of a mode (its bean type): the lesson's scored sentences, in order. */
    public static <T extends SpeechScore> List<T> scoredSentences(VoiceEntity voiceEntity, Class<T> type) {
        List<T> scores = new ArrayList<>();
        for (VoiceEntity.VoiceItem item : voiceEntity.getItemList()) {
            if (item.getScore() > -1) {
                T score;
                try {
                    score = type.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(type.getName(), e);
                }
                score.setScore(item.getScore());
                score.setContent(item.getText());
                score.setRecordFile(item.getLy_filpath());
                score.setPoint(item.getPoint());
                score.setPointCnt(item.getPointCnt());
                scores.add(score);
            }
        }
        return scores;
    }
}
