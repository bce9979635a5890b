/*
 * Holds one announcement and a page of replies, read by Gson from the whole body. The body's
 * "detail" object fills AnnouncementDetail and its "list" array fills DetailItem entries, with
 * snake_case keys mapped through SerializedName. parseRawData returns null for empty input;
 * otherwise its error code tells whether Gson could read the body.
 */
package com.sybelio.jzt.api;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

/** An announcement ("detail") and a page of its replies ("list"). Null for empty input; 2002 when unreadable. */
public class AnnouncementDetailResponse extends BaseApiResponse {

    /**
     * Null when the body has no "detail" key; the same holds for list without a "list" key.
     */
    private AnnouncementDetail detail;
    private List<DetailItem> list;

    public AnnouncementDetail getDetail() {
        return detail;
    }

    public List<DetailItem> getList() {
        return list;
    }

    public static class AnnouncementDetail {
        private String avatar;
        private String author;
        private String time;
        private String content;
        private List<String> images;

        public String getAvatar() {
            return avatar;
        }

        public String getAuthor() {
            return author;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }
    }

    public static class DetailItem {
        private String id;
        private String avatar;
        private String name;
        /**
         * Fields without SerializedName match keys of the same name: id, avatar, name and content.
         */
        @SerializedName("reply_name")
        private String replyName;
        @SerializedName("create_time")
        private String createTime;
        /**
         * Kept as the string the server sends, not turned into a boolean.
         */
        @SerializedName("is_teacher")
        private String isTeacher;
        private String content;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getReplyName() {
            return replyName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIsTeacher() {
            return isTeacher;
        }

        public String getContent() {
            return content;
        }
    }

    public static AnnouncementDetailResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        AnnouncementDetailResponse response;
        try {
            // Gson creates the instance itself, so detail and list come straight from the body. A
            // body Gson can't read throws, and control goes to the catch.
            response = JsonUtils.getGson().fromJson(rawData, AnnouncementDetailResponse.class);
            // If the body is the JSON literal null, fromJson returns null and this call throws
            // NullPointerException, so the catch returns the empty 2002 response.
            response.setErrorCode(0);
        } catch (Exception e) {
            // A fresh, empty response is returned, so callers still get a non-null object, with
            // error code 2002 and detail and list both null.
            response = new AnnouncementDetailResponse();
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }
}
