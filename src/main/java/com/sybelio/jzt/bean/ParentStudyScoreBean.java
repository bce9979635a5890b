/*
 * Holds a student's ability score for display: id and name, a credit value with perform text and
 * title, a special description, tips, a result string, a colour and background image, show and
 * mark flags, and left and right StandardBean entries that each carry their own perform text and
 * credit. All values move through plain getters and setters.
 */
package com.sybelio.jzt.bean;

/**
 * 能力值Bean
 */

public class ParentStudyScoreBean {


    private String studentId;
    private String real_name;
    private String perform;
    /**
     * Starts as the hex colour string #2C99FF, so an unset colour still has a value;
     * setColor(null) replaces it with null.
     */
    private String color = "#2C99FF";
    private String bg_image;
    /**
     * left and right stay null until set, so readers should check them before calling getCredit.
     */
    private StandardBean left;
    private StandardBean right;
    private String tips;

    private float credit;

    private String special_desc;

    public String getSpecial_desc() {
        return special_desc;
    }

    public void setSpecial_desc(String special_desc) {
        this.special_desc = special_desc;
    }

    public String getPerform_title() {
        return perform_title;
    }

    public void setPerform_title(String perform_title) {
        this.perform_title = perform_title;
    }

    private String perform_title;

    private String result;

    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Explicitly false, the same as Java's default; show also starts false.
     */
    private boolean mark =false;


    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    public float getCredit() {
        return credit;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getPerform() {
        return perform;
    }

    public void setPerform(String perform) {
        this.perform = perform;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public StandardBean getLeft() {
        return left;
    }

    public void setLeft(StandardBean left) {
        this.left = left;
    }

    public StandardBean getRight() {
        return right;
    }

    public void setRight(StandardBean right) {
        this.right = right;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public static class StandardBean {


        private String perform;
        /**
         * Defaults to -1.0f, unlike the outer credit which starts at 0.0f, so a side whose credit
         * was never set reads -1.0f rather than 0.
         */
        private float credit= -1.0f;

        public String getPerform() {
            return perform;
        }

        public void setPerform(String perform) {
            this.perform = perform;
        }

        public float getCredit() {
            return credit;
        }

        public void setCredit(float credit) {
            this.credit = credit;
        }
    }
}
