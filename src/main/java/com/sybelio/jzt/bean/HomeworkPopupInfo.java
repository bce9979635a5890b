/*
 * Holds the popup's content (which child it concerns, its title, text, image and link) and whether
 * to show it at all.
 */
package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * The start-up popup about a child's new homework.
 */
public class HomeworkPopupInfo implements Serializable {
    /**
     * Defaults to false, so an object where this was never set reads as not to be shown.
     */
    private boolean show;
    /**
     * A string id, stored as given.
     */
    private String student_id;
    private String title;
    private String content;
    private String img_url;
    private String link_url;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
