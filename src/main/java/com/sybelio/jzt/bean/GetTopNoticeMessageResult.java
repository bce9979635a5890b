package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * The notice shown on top of the home and study-progress tabs: its text and the page it opens.
 */
public class GetTopNoticeMessageResult implements Serializable {
    private String result;
    private String notice_id;
    private String content;
    private String url;

    public String getResult() {
        return result;
    }

    public String getNotice_id() {
        return notice_id;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
