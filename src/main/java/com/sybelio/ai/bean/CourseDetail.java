/*
 * Holds one unit as plain data: its ids, a nullable trial flag, the goal audio, the goal texts and
 * its lessons. Each Lesson stores its own id, name, type, description, lock, finished flag and
 * stars. Neither class holds any logic; they only store and return what they are given.
 */
package com.sybelio.ai.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One unit of the course (unitdetail): its goals, goal audio, trial flag and lessons.
 */
public class CourseDetail implements Serializable {

    private String unitId;
    private String bookId;
    /**
     * A Boolean wrapper, so getTrial returns null when the flag is absent, and unboxing it as in
     * if (getTrial()) throws NullPointerException. Boolean.TRUE.equals(getTrial()) treats null as
     * false.
     */
    private Boolean trial;
    private String goalAudio;
    private List<String> goals;
    /**
     * Declared as ArrayList rather than List, so setLessons accepts only an ArrayList. It stays
     * null until set.
     */
    private ArrayList<Lesson> lessons;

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

    public Boolean getTrial() {
        return trial;
    }

    public String getGoalAudio() {
        return goalAudio;
    }

    public void setGoalAudio(String goalAudio) {
        this.goalAudio = goalAudio;
    }

    public List<String> getGoals() {
        return goals;
    }

    public ArrayList<Lesson> getLessons() {
        return lessons;
    }

    public void setLessons(ArrayList<Lesson> lessons) {
        this.lessons = lessons;
    }

    /** One lesson row of the unit: type, lock, finished and stars. */
    public static class Lesson implements Serializable {

        private String id;
        private String name;
        private String lessonType;
        private String lessonTypeDesc;
        /**
         * A primitive, so a lesson with no data reads as unfinished, and likewise as unlocked.
         */
        private boolean finished;
        /**
         * Has no setter, so it can only be read, through isLock.
         */
        private boolean lock;
        /**
         * An Integer, so it is null when no stars are given, and unboxing that null into an int
         * throws NullPointerException.
         */
        private Integer star;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLessonType() {
            return lessonType;
        }

        public void setLessonType(String lessonType) {
            this.lessonType = lessonType;
        }

        public String getLessonTypeDesc() {
            return lessonTypeDesc;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public boolean isLock() {
            return lock;
        }

        public Integer getStar() {
            return star;
        }

        public void setStar(Integer star) {
            this.star = star;
        }
    }
}
