/*
 * A Serializable holder of a course's id, name, image, status text and current flag, with a getter
 * and setter for each. Being Serializable lets it travel whole as an intent extra.
 */
package com.sybelio.ai.bean;

import java.io.Serializable;

/**
 * One course of the lesson center (course/my): its state (Active, Expired, ...) and whether it is the current one.
 */
public class AiLessonCenter implements Serializable {

    private String id;
    private String name;
    private String image;
    /**
     * Kept as the raw text, such as Active or Expired, and not checked against a fixed set here.
     */
    private String status;
    /**
     * Marks the current course, separately from the status text.
     */
    private boolean active;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
