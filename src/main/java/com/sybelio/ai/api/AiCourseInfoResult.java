/*
 * Maps the whole raw reply text onto a CourseInfo and wraps it in a response with error code 0.
 * Empty text, or a body that Gson cannot read, gives null instead of a result.
 */
package com.sybelio.ai.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sybelio.ai.bean.CourseInfo;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

import java.lang.reflect.Type;

public class AiCourseInfoResult extends BaseApiResponse {

    private CourseInfo courseInfo;

    public static AiCourseInfoResult parseRawData(String responseData) {
        if (StringUtils.isNotEmpty(responseData)) {
            AiCourseInfoResult result = new AiCourseInfoResult();
            try {

                Gson gson = new Gson();

                Type type = new TypeToken<CourseInfo>() {
                }.getType();

                // No key is unwrapped here, so the JSON fields must sit at the top level of the
                // reply. An exception skips setErrorCode and returns null.
                result.setCourseInfo(gson.fromJson(responseData, type));

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            result.setErrorCode(0);
            return result;

        }

        return null;
    }


    public CourseInfo getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(CourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }
}
