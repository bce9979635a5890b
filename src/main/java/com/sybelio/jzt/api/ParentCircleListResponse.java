/*
 * Builds a page of parent circle posts with org.json instead of Gson: parseRawData walks the
 * "list" array and turns each element into a ParentCircleItem through of, which reads five string
 * keys. The nested ParentCircleItem.parseRawData reuses of for the single post under "post".
 * Unlike the outer parser, it throws JSONException to its caller instead of setting an error code.
 */
package com.sybelio.jzt.api;

import com.sybelio.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A page of parent circle posts ("list"). Null for empty input; 2002 when unreadable. */
public class ParentCircleListResponse extends BaseApiResponse {

    /**
     * Filled only by the outer parseRawData; posts added before a bad element stay here even
     * though the code ends as 2002.
     */
    private final List<ParentCircleItem> items = new ArrayList<ParentCircleItem>();

    public List<ParentCircleItem> getItems() {
        return items;
    }

    /** One post: who wrote what, when. */
    public static class ParentCircleItem {
        private String id;
        private String name;
        private String avatar;
        private String content;
        private String time;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        static ParentCircleItem of(JSONObject json) {
            ParentCircleItem item = new ParentCircleItem();
            // optString gives "" for a missing key instead of null.
            item.id = json.optString("id");
            item.name = json.optString("name");
            item.avatar = json.optString("avatar");
            item.content = json.optString("content");
            item.time = json.optString("time");
            return item;
        }

        /** The post of an answer's "post" field; null when the answer has none. */
        public static ParentCircleItem parseRawData(String rawData) throws JSONException {
            // Text that is not a JSON object throws JSONException out of this method.
            JSONObject post = new JSONObject(rawData).optJSONObject("post");
            return post == null ? null : of(post);
        }
    }

    public static ParentCircleListResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        ParentCircleListResponse response = new ParentCircleListResponse();
        try {
            // A missing or non-array "list" gives null; the loop guard then leaves an empty page
            // with code 0.
            JSONArray list = new JSONObject(rawData).optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                // getJSONObject throws for an element that is not an object, which ends the loop
                // in the catch.
                response.items.add(ParentCircleItem.of(list.getJSONObject(i)));
            }
            response.setErrorCode(0);
        } catch (JSONException e) {
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }
}
