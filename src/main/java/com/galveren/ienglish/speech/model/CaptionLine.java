/*
 * Holds one caption line with plain getters and setters and no checks or logic of its own. Nothing
 * here keeps the start and end text in step with the millisecond times, so the code that fills a
 * line must set both. role and content start as empty strings, score starts at -1, and every other
 * reference field is null until it is set.
 */
package com.galveren.ienglish.speech.model;

import android.text.SpannableStringBuilder;

/**
 * One line of a video's captions: when it is said (start and end, as read and in milliseconds),
 * who says it, the English content and its translation (details), the speaker's picture, and the
 * learner's take: score (-1 until scored), recording, the scored words (point) with their scores
 * (pointCnt) and the sentence coloured by them; the ids of its score row (testId, groupId).
 */
public class CaptionLine {
    /**
     * The millisecond times are longs, and no range or order between start and end is enforced
     * here.
     */
    private long startMillis;
    private long endMillis;
    private String startText;
    private String endText;
    /**
     * Empty rather than null by default, so code reading a fresh line can concatenate or compare
     * role and content without a null check, until a setter gives null.
     */
    private String role = "";
    private String content = "";
    private String details;
    private String roleImageName;
    private int index;
    private String sentenceId;
    /**
     * -1 marks a line not yet scored, and a real score set later replaces it, so a negative-score
     * check tells scored lines from unscored ones.
     */
    private int score = -1;
    private String recordPath;
    private String recordName;
    /**
     * point and pointCnt are kept as plain strings; this class neither splits nor checks them, so
     * how they pair up is left to the code that writes and reads them.
     */
    private String point;
    private String pointCnt;
    private String pointText;
    private String testId;
    private String groupId;
    /**
     * The getter hands out the same mutable builder, so any change made to the returned text also
     * shows in this line.
     */
    private SpannableStringBuilder highlightedText;

    public long getStartMillis() { return startMillis; }
    public void setStartMillis(long startMillis) { this.startMillis = startMillis; }
    public long getEndMillis() { return endMillis; }
    public void setEndMillis(long endMillis) { this.endMillis = endMillis; }
    public String getStartText() { return startText; }
    public void setStartText(String startText) { this.startText = startText; }
    public String getEndText() { return endText; }
    public void setEndText(String endText) { this.endText = endText; }
    public String getRole() { return role; }
    public void setRole(String role) { this.role = role; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getDetails() { return details; }
    public void setDetails(String details) { this.details = details; }
    public String getRoleImageName() { return roleImageName; }
    public void setRoleImageName(String roleImageName) { this.roleImageName = roleImageName; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public String getSentenceId() { return sentenceId; }
    public void setSentenceId(String sentenceId) { this.sentenceId = sentenceId; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public String getRecordPath() { return recordPath; }
    public void setRecordPath(String recordPath) { this.recordPath = recordPath; }
    public String getRecordName() { return recordName; }
    public void setRecordName(String recordName) { this.recordName = recordName; }
    public String getPoint() { return point; }
    public void setPoint(String point) { this.point = point; }
    public String getPointCnt() { return pointCnt; }
    public void setPointCnt(String pointCnt) { this.pointCnt = pointCnt; }
    public String getPointText() { return pointText; }
    public void setPointText(String pointText) { this.pointText = pointText; }
    public String getTestId() { return testId; }
    public void setTestId(String testId) { this.testId = testId; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public SpannableStringBuilder getHighlightedText() { return highlightedText; }
    public void setHighlightedText(SpannableStringBuilder highlightedText) { this.highlightedText = highlightedText; }
}
