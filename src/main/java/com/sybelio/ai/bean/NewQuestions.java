/*
 * Holds one lesson's questions as plain data: the lesson, unit and book ids, the lesson type, the
 * card texts and audio, and a list of questions. Each question keeps its payload as raw JSON text
 * next to a schema name, and nothing here parses it. PreloadBean has the same five card fields as
 * the outer class but isn't linked to them, so any copying between the two is up to callers.
 */
package com.sybelio.ai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Questions of one lesson (questionlist) with its ids and the preload card texts (image, background, goal and their audio).
 */
public class NewQuestions implements Serializable {

    /**
     * The ids are plain strings with no format check, and any of them may be null.
     */
    private String lessonId;
    private String unitId;
    private String bookId;
    private String lessonType;
    /**
     * These five card fields are separate from PreloadBean's; setting one doesn't change the
     * other.
     */
    private String image;
    private String background;
    private String backgroundAudio;
    private String goal;
    private String goalAudio;
    /**
     * Null until set; the list keeps the question order it was given.
     */
    private List<NewQuestionsBean> questions;

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getLessonType() {
        return lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackgroundAudio() {
        return backgroundAudio;
    }

    public void setBackgroundAudio(String backgroundAudio) {
        this.backgroundAudio = backgroundAudio;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getGoalAudio() {
        return goalAudio;
    }

    public void setGoalAudio(String goalAudio) {
        this.goalAudio = goalAudio;
    }

    public List<NewQuestionsBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<NewQuestionsBean> questions) {
        this.questions = questions;
    }

    /** One question: its id, schema (question type) and its data as JSON text. */
    public static class NewQuestionsBean implements Serializable {

        /**
         * Id is the only field of this class that callers can set. schemaName and jsonData have no
         * setters and are filled only directly.
         */
        private String id;
        private String schemaName;
        /**
         * Raw JSON text that stays a String until a reader parses it into the shape schemaName
         * names. It may be null or malformed, and nothing here checks it.
         */
        private String jsonData;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSchemaName() {
            return schemaName;
        }

        public String getJsonData() {
            return jsonData;
        }
    }

    /** What the preload card of a lesson shows. */
    public static class PreloadBean implements Serializable {

        /**
         * Mirrors the outer class's card fields one for one but is a separate object, with every
         * field settable and null until set.
         */
        private String image;
        private String background;
        private String backgroundAudio;
        private String goal;
        private String goalAudio;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getBackgroundAudio() {
            return backgroundAudio;
        }

        public void setBackgroundAudio(String backgroundAudio) {
            this.backgroundAudio = backgroundAudio;
        }

        public String getGoal() {
            return goal;
        }

        public void setGoal(String goal) {
            this.goal = goal;
        }

        public String getGoalAudio() {
            return goalAudio;
        }

        public void setGoalAudio(String goalAudio) {
            this.goalAudio = goalAudio;
        }
    }
}
