package com.sybelio.library.papercalculaterecognition.model;

/**
 * A child of the signed-in parent as the app hands it to the picture pages (router key_user_info:
 * student_id, student_name, img_url).
 */
public class StudentInfo {
    private long student_id;
    private String student_name;
    private String img_url;

    public StudentInfo(long student_id, String student_name, String img_url) {
        this.student_id = student_id;
        this.student_name = student_name;
        this.img_url = img_url;
    }

    public long getStudent_id() {
        return student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getImg_url() {
        return img_url;
    }
}
