/*
 * Reads the parent's classes. Gson maps the body's "clazz_list" array onto ClassItem objects,
 * taking clazz_id and clazz_name as id and name. parseRawData marks the result with error code 0,
 * or 2002 when reading fails.
 */
package com.sybelio.jzt.api;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

/** The parent's classes ("clazz_list"). Null for empty input; error code 2002 when unreadable. */
public class ClassListResponse extends BaseApiResponse {

    /**
     * Null when the body has no "clazz_list"; an empty array gives an empty list.
     */
    @SerializedName("clazz_list")
    private List<ClassItem> items;

    public List<ClassItem> getItems() {
        return items;
    }

    public static class ClassItem {
        @SerializedName("clazz_id")
        private String classId;
        @SerializedName("clazz_name")
        private String className;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }
    }

    public static ClassListResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        ClassListResponse response;
        try {
            // Any Gson failure is caught and replaced by an empty response with error code 2002.
            // So is a null result from a JSON null body, which makes the next line throw.
            response = JsonUtils.getGson().fromJson(rawData, ClassListResponse.class);
            response.setErrorCode(0);
        } catch (Exception e) {
            response = new ClassListResponse();
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }
}
