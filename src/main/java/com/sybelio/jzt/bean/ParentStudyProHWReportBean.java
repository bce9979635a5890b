/*
 * Holds one homework report message for a subject: English and Chinese subject names, level,
 * grade, icons, message type and date, content, finish and confirm statuses as strings, and a
 * can_redirect flag. Fields are protected, so subclasses can read them without going through the
 * accessors.
 */
package com.sybelio.jzt.bean;

public class ParentStudyProHWReportBean {

    protected String subject_ename;
    protected String subject_cname;
    protected String level;
    /**
     * Defaults to false; read through getCan_redirect, which uses a get prefix rather than is.
     */
    protected boolean can_redirect;
    protected String confirm_icon;
    /**
     * Held as a String, unlike the int finish_status of ParentStudyPlanBean's cards, so compare it
     * as text.
     */
    protected String finish_status;
    protected String message_date;
    protected String grade;
    protected String icon;
    protected String message_type;
    protected String content;
    protected String confirm_status;

    public String getSubject_cname() {
        return subject_cname;
    }

    public void setSubject_cname(String subject_cname) {
        this.subject_cname = subject_cname;
    }

    public String getSubject_ename() {
        return subject_ename;
    }

    public void setSubject_ename(String subject_ename) {
        this.subject_ename = subject_ename;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setCan_redirect(boolean can_redirect) {
        this.can_redirect = can_redirect;
    }

    public boolean getCan_redirect() {
        return can_redirect;
    }

    public void setConfirm_icon(String confirm_icon) {
        this.confirm_icon = confirm_icon;
    }

    public String getConfirm_icon() {
        return confirm_icon;
    }

    public void setFinish_status(String finish_status) {
        this.finish_status = finish_status;
    }

    public String getFinish_status() {
        return finish_status;
    }

    public void setMessage_date(String message_date) {
        this.message_date = message_date;
    }

    public String getMessage_date() {
        return message_date;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGrade() {
        return grade;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setConfirm_status(String confirm_status) {
        this.confirm_status = confirm_status;
    }

    public String getConfirm_status() {
        return confirm_status;
    }

    /**
     * Prints can_redirect and eight string fields; subject_ename, subject_cname and level are left
     * out of the output.
     */
    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes, for example content='null', so an
        // unset field and one holding the text null look the same here.
        return "ParentStudyProHWReportBean{" +
                "can_redirect=" + can_redirect +
                ", confirm_icon='" + confirm_icon + '\'' +
                ", finish_status='" + finish_status + '\'' +
                ", message_date='" + message_date + '\'' +
                ", grade='" + grade + '\'' +
                ", icon='" + icon + '\'' +
                ", message_type='" + message_type + '\'' +
                ", content='" + content + '\'' +
                ", confirm_status='" + confirm_status + '\'' +
                '}';
    }
}
