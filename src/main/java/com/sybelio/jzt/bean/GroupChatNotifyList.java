/*
 * Holds a chat group's pinned notices as a list of title and URL pairs, each stored as given.
 */
package com.sybelio.jzt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The pinned notices of a chat group.
 */
public class GroupChatNotifyList implements Serializable {

    /** One pinned notice and the page it opens. */
    public static class GroupChatNotifyItem implements Serializable {
        /**
         * Both the title and the URL are plain strings; nothing here checks that either is set.
         */
        private String top_notice_title;
        private String top_notice_url;

        public String getTop_notice_title() {
            return top_notice_title;
        }

        public void setTop_notice_title(String top_notice_title) {
            this.top_notice_title = top_notice_title;
        }

        public String getTop_notice_url() {
            return top_notice_url;
        }

        public void setTop_notice_url(String top_notice_url) {
            this.top_notice_url = top_notice_url;
        }
    }

    /**
     * Null until set. Items are Serializable as well, because serializing this object writes each
     * element of the list.
     */
    private List<GroupChatNotifyItem> top_notices;

    public List<GroupChatNotifyItem> getTop_notices() {
        return top_notices;
    }

    public void setTop_notices(List<GroupChatNotifyItem> top_notices) {
        this.top_notices = top_notices;
    }
}
