package com.sybelio.jzt.bean;

import java.io.Serializable;
import java.util.List;

/** A teacher found by number: the teacher, the school, the subject and the teacher's classes. */
public class ParentClazzListItem implements Serializable {
    private long teacher_id;
    private String teacher_name;
    private String school_name;
    private String subject;
    private List<ParentClazzInfoItem> clazz_list;

    public long getTeacher_id() {
        return teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getSubject() {
        return subject;
    }

    public List<ParentClazzInfoItem> getClazz_list() {
        return clazz_list;
    }

    /** One class; a class that no longer takes students has clazz_status false. */
    public static class ParentClazzInfoItem implements Serializable {
        private long clazz_id;
        private String clazz_name;
        private boolean clazz_status;

        public long getClazz_id() {
            return clazz_id;
        }

        public String getClazz_name() {
            return clazz_name;
        }

        public boolean isClazz_status() {
            return clazz_status;
        }
    }
}
