/*
 * Holds one teacher search result: the teacher's id, name, school and subject, plus a list of
 * nested ParentClazzInfoItem entries, one per class of that teacher. Both types are Serializable,
 * so a whole result, nested classes included, can be written with Java serialization as long as
 * the List implementation it holds is serializable too.
 */
package com.sybelio.jzt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A teacher found by number: the teacher, school, subject and the classes a child can join.
 */
public class ParentClazzListItem implements Serializable {

    /** One class of the teacher; clazz_status says whether it can be joined. */
    public static class ParentClazzInfoItem implements Serializable {
        /**
         * A long, the same width as Student's clazz_id, so the two can be compared without
         * narrowing.
         */
        private long clazz_id;
        private String clazz_name;
        /**
         * A primitive boolean, so an item whose status was never set reads as false, which means
         * the class cannot be joined.
         */
        private boolean clazz_status;

        public long getClazz_id() {
            return clazz_id;
        }

        public void setClazz_id(long clazz_id) {
            this.clazz_id = clazz_id;
        }

        public String getClazz_name() {
            return clazz_name;
        }

        public void setClazz_name(String clazz_name) {
            this.clazz_name = clazz_name;
        }

        public boolean isClazz_status() {
            return clazz_status;
        }

        public void setClazz_status(boolean clazz_status) {
            this.clazz_status = clazz_status;
        }
    }

    /**
     * A long id: a value outside the int range still fits here without truncation.
     */
    private long teacher_id;
    private String teacher_name;
    private String school_name;
    private String subject;
    /**
     * Null until set. An empty list and a missing list are different states, so check for null
     * before iterating.
     */
    private List<ParentClazzInfoItem> clazz_list;

    public long getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(long teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<ParentClazzInfoItem> getClazz_list() {
        return clazz_list;
    }

    public void setClazz_list(List<ParentClazzInfoItem> clazz_list) {
        this.clazz_list = clazz_list;
    }
}
