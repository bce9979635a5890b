/*
 * Holds one page of notices as a list of items that Gson reads from JSON. Gson matches JSON keys
 * to field names, so message_list and the camelCase item fields must keep these names.
 * parseRawData builds and returns a new page; it does not fill the object it is called on.
 */
package com.sybelio.jzt.bean;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

/**
 * A page of the parent's system notices.
 */
public class BabyNotifyData implements Serializable {

    /** One notice: its text, time, and what tapping it does (action, link, share). */
    public static class SystemNotifyItem implements Serializable {
        /**
         * Every field is a string, createTime included, so the time stays in whatever text form
         * the JSON gives.
         */
        private String id;
        private String type;
        private String title;
        private String content;
        private String createTime;
        private String action;
        private String linkUrl;
        private String shareType;
        private String shareContent;
        private String shareUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getShareType() {
            return shareType;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

    /**
     * Null when the JSON has no message_list. The items are Serializable too, because serializing
     * the page writes each list element, and a non-Serializable element would make that fail.
     */
    private List<SystemNotifyItem> message_list;

    public List<SystemNotifyItem> getMessage_list() {
        return message_list;
    }

    public void setMessage_list(List<SystemNotifyItem> message_list) {
        this.message_list = message_list;
    }

    /** Reads a notice page from the server's JSON body. */
    public BabyNotifyData parseRawData(String rawData) {
        // Gson throws JsonSyntaxException on malformed text, and null input returns null.
        return new Gson().fromJson(rawData, BabyNotifyData.class);
    }
}
