/*
 * Parses the whole raw reply, as one JSON object, into a CourseDetail held on a response whose
 * error code is set to 0. Returns null for text that StringUtils.isNotEmpty rejects or that Gson
 * cannot map.
 */
package com.sybelio.ai.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sybelio.ai.bean.CourseDetail;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

import java.lang.reflect.Type;

public class AiCourseDetailResult extends BaseApiResponse {
    private CourseDetail courseDetail;


    public static AiCourseDetailResult parseRawData(String responseData) {
        if (StringUtils.isNotEmpty(responseData)) {
            AiCourseDetailResult result = new AiCourseDetailResult();
            try {
                Gson gson = new Gson();

                Type type = new TypeToken<CourseDetail>() {
                }.getType();

                // The entire body is mapped rather than a nested key. A parse failure discards the
                // partly built result and returns null, so callers never receive a half-filled
                // detail.
                result.setCourseDetail(gson.fromJson(responseData, type));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            result.setErrorCode(0);
            return result;

        }

        return null;
    }

    public CourseDetail getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }
}
