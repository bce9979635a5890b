package com.sybelio.jzt.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * The newest notice id of each child (student id -> notice id); a child whose newest id differs
 * from the one the parent last opened gets a red dot in the child selector.
 */
public class ParentChildNotifyData implements Serializable {
    private String result;
    private Map<String, String> child_notify;

    public String getResult() {
        return result;
    }

    public Map<String, String> getChild_notify() {
        return child_notify;
    }
}
