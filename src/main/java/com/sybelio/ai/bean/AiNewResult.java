package com.sybelio.ai.bean;

import java.io.Serializable;

/**
 * One answered question as sent to processresult (and by the web page to uploadAiVideos): which question of which lesson, and whether it ends the lesson or the unit.
 */
public class AiNewResult extends AiResult implements Serializable {

    private String qid;
    private String unitId;
    private String lessonId;
    private String bookId;
    private String questionType;
    private boolean lessonLast;
    private boolean unitLast;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setLessonLast(boolean lessonLast) {
        this.lessonLast = lessonLast;
    }

    public void setUnitLast(boolean unitLast) {
        this.unitLast = unitLast;
    }
}
