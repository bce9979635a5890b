/*
 * Parses a page of announcements. Gson maps the body's "list" array onto AnnouncementItem objects,
 * taking create_time and is_default by their SerializedName keys. parseRawData then sets error
 * code 0, or 2002 when reading fails.
 */
package com.sybelio.jzt.api;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

/** A page of class announcements ("list"). Null for empty input; error code 2002 when unreadable. */
public class AnnouncementListResponse extends BaseApiResponse {

    private List<AnnouncementItem> list;

    public List<AnnouncementItem> getList() {
        return list;
    }

    public static class AnnouncementItem {
        private String id;
        private String content;
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("is_default")
        private int isDefault;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }

    public static AnnouncementListResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        AnnouncementListResponse response;
        try {
            response = JsonUtils.getGson().fromJson(rawData, AnnouncementListResponse.class);
            // If the body is the JSON literal null, fromJson returns null and this call throws, so
            // the catch gives the empty 2002 response.
            response.setErrorCode(0);
        } catch (Exception e) {
            response = new AnnouncementListResponse();
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }
}
