/*
 * Reads a class group's pinned-notice answer: parseRawData gives null for empty text, otherwise
 * maps the whole body with JsonUtils' Gson onto the nested Data holder and sets error code 0, or
 * ERROR_PARSE when parsing throws; callers then read the list, the child id and the extra info
 * through getData.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.GroupChatNotifyList;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

/** A class group's pinned notices, the child they were read for and their extra info. */
public class TopNoticeResponse extends BaseApiResponse {

    /**
     * Gson fills these fields from the body; any key missing from the body leaves its field null,
     * so top_notice_list can be null rather than empty.
     */
    public static class Data {
        private List<GroupChatNotifyList.GroupChatNotifyItem> top_notice_list;
        private String student_id_dynamic;
        private String top_notice_ext_info;

        public List<GroupChatNotifyList.GroupChatNotifyItem> getTop_notice_list() {
            return top_notice_list;
        }

        public String getStudent_id_dynamic() {
            return student_id_dynamic;
        }

        public String getTop_notice_ext_info() {
            return top_notice_ext_info;
        }
    }

    /**
     * Stays null when parsing failed, so callers check the error code before using getData.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static TopNoticeResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        TopNoticeResponse response = new TopNoticeResponse();
        try {
            response.data = JsonUtils.getGson().fromJson(rawData, Data.class);
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }
}
