/*
 * Extracts the lesson-center list from the "courseList" key of a JSON reply and stores it on a
 * response with error code 0. Returns null when StringUtils.isNotEmpty rejects the text, or when
 * either the outer object or the list fails to parse.
 */
package com.sybelio.ai.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sybelio.ai.bean.AiLessonCenter;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class AiLessonCenterResult extends BaseApiResponse {


    private List<AiLessonCenter> lessonCenterList;


    public static AiLessonCenterResult parseRawData(String responseData) {
        if (StringUtils.isNotEmpty(responseData)) {
            AiLessonCenterResult yzAppKnowledgeTaskResult = new AiLessonCenterResult();
            try {
                JSONObject jsonObject = new JSONObject(responseData);

                Gson gson = new Gson();

                Type type = new TypeToken<List<AiLessonCenter>>() {
                }.getType();

                // optString gives "" for a missing key, and Gson maps empty input to null, so a
                // reply without courseList yields a null list, not an empty one.
                yzAppKnowledgeTaskResult.setLessonCenterList(gson.fromJson(jsonObject.optString("courseList"),type));


            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            yzAppKnowledgeTaskResult.setErrorCode(0);
            return yzAppKnowledgeTaskResult;
        }

        return null;
    }

    public List<AiLessonCenter> getLessonCenterList() {
        return lessonCenterList;
    }

    public void setLessonCenterList(List<AiLessonCenter> lessonCenterList) {
        this.lessonCenterList = lessonCenterList;
    }
}
