package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * The red-dot reminder on a study entry; its id marks it as seen.
 */
public class ParentMyStudyLabelReminderInfo implements Serializable {

    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
