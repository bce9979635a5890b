package com.sybelio.library.live.entity;

/**
 * One line of a rank list: avatar (name), adornment (url), score (count), nickname (text),
 * user id (remark) and rank (status).
 */
public class ChatSummary {
    public String name;
    public String url;
    public int count;
    public String text;
    public String remark;
    public int status;
}
