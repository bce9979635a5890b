package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.sybelio.jzt.bean.ParentClazzListItem;

/** Answer of a teacher search: the teacher, the school and the teacher's classes. */
public class SearchTeacherResponse extends BaseApiResponse {
    private ParentClazzListItem clazzListItem;

    public static SearchTeacherResponse parseRawData(String rawData) {
        if (rawData == null || rawData.isEmpty()) {
            return null;
        }
        SearchTeacherResponse response = new SearchTeacherResponse();
        try {
            response.clazzListItem = new Gson().fromJson(rawData, ParentClazzListItem.class);
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(2002);
        }
        return response;
    }

    public ParentClazzListItem getClazzListItem() {
        return clazzListItem;
    }
}
