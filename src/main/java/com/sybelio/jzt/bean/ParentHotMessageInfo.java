package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * The parent's unread message count and whether the live tab has a new notice.
 */
public class ParentHotMessageInfo implements Serializable {
    private String result;
    private int new_message_count;
    private boolean live_notice;

    public String getResult() {
        return result;
    }

    public int getNew_message_count() {
        return new_message_count;
    }

    public boolean isLive_notice() {
        return live_notice;
    }
}
