package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * The text reminder on a study entry's label; its id is kept once the parent has seen it.
 */
public class ParentMyStudyLabelReminderInfo implements Serializable {
    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
