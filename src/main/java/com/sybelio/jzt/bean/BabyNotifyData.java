package com.sybelio.jzt.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/** One page of system and order notices (message_list). */
public class BabyNotifyData implements Serializable {
    private List<SystemNotifyItem> message_list;

    /** The page read from an answer's JSON body. */
    public BabyNotifyData parseRawData(String rawData) {
        return new Gson().fromJson(rawData, BabyNotifyData.class);
    }

    public List<SystemNotifyItem> getMessage_list() {
        return message_list;
    }

    /**
     * One notice: an order notice (action ORDER_VIEW) opens the order list, another with a link
     * opens its page.
     */
    public static class SystemNotifyItem implements Serializable {
        private String id;
        private String type;
        private String title;
        private String content;
        private String action;
        private String linkUrl;
        private String shareContent;
        private String shareType;
        private String shareUrl;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAction() {
            return action;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareType() {
            return shareType;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
