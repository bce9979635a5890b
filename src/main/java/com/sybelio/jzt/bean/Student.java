/*
 * Mutable Serializable bean for one child, covering identity (id, names, avatar), schooling
 * (stage, class, level, graduate flag, jie, subjects) and location (county code, school id). Every
 * field has a getter and a setter. Primitive fields read 0 or false until set, and object fields
 * read null.
 */
package com.sybelio.jzt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A child of the signed-in parent, as the server's user info lists it.
 */
public class Student implements Serializable {

    /**
     * The ids use different types: student_id and clazz_id are longs, county_code is an int and
     * school_id is a String. Compare each one as its own type rather than mixing them.
     */
    private long student_id;
    private String student_name;
    private String real_name;
    private String callname;
    private String img_url;
    private String student_ktwelve;
    /**
     * student_had_clazz and clazz_id are separate fields and nothing here keeps them in step.
     * clazz_id can stay 0 while the flag is true, or hold a value while it is false.
     */
    private boolean student_had_clazz;
    private boolean graduate;
    private int jie;
    /**
     * The getter and setter pass this same list reference, so editing the returned list edits this
     * child's subjects.
     */
    private List<String> subject_list;
    private String tag;
    private long clazz_id;
    private int clazz_level;
    /**
     * An unset county code reads as 0, which cannot be told apart from a code that really is 0.
     */
    private int county_code;
    private String school_id;

    public long getStudent_id() {
        return student_id;
    }

    public void setStudent_id(long student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getCallname() {
        return callname;
    }

    public void setCallname(String callname) {
        this.callname = callname;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getStudent_ktwelve() {
        return student_ktwelve;
    }

    public void setStudent_ktwelve(String student_ktwelve) {
        this.student_ktwelve = student_ktwelve;
    }

    public boolean isStudent_had_clazz() {
        return student_had_clazz;
    }

    public void setStudent_had_clazz(boolean student_had_clazz) {
        this.student_had_clazz = student_had_clazz;
    }

    public boolean isGraduate() {
        return graduate;
    }

    public void setGraduate(boolean graduate) {
        this.graduate = graduate;
    }

    public int getJie() {
        return jie;
    }

    public void setJie(int jie) {
        this.jie = jie;
    }

    public List<String> getSubject_list() {
        return subject_list;
    }

    public void setSubject_list(List<String> subject_list) {
        this.subject_list = subject_list;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getClazz_id() {
        return clazz_id;
    }

    public void setClazz_id(long clazz_id) {
        this.clazz_id = clazz_id;
    }

    public int getClazz_level() {
        return clazz_level;
    }

    public void setClazz_level(int clazz_level) {
        this.clazz_level = clazz_level;
    }

    public int getCounty_code() {
        return county_code;
    }

    public void setCounty_code(int county_code) {
        this.county_code = county_code;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }
}
