package com.example.kingsunlibrary.LibMain.bean;

import java.util.List;

/** An edition (xUtils DB row) and its courses (not stored with it). */
public class EditionInfo {
    private int id;
    private int EditionID;
    private transient List<CourseInfo> courseList;

    public int getEditionID() { return EditionID; }
    public List<CourseInfo> getCourseList() { return courseList; }
    public void setCourseList(List<CourseInfo> courseList) { this.courseList = courseList; }
}
