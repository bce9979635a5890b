/*
 * Maps a raw response body straight onto a TaskTopicFeadback bean.
 */
package com.sybelio.ai.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sybelio.ai.bean.TaskTopicFeadback;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

public class TaskTopicFeedbackResponse  extends BaseApiResponse {
    private TaskTopicFeadback feedback;
    /**
     * Returns null when the string is not valid or when Gson throws. On success the response holds
     * the mapped bean with error code 0. A body Gson reads as JSON null gives a non-null response
     * with a null feedback.
     */
    public static TaskTopicFeedbackResponse parseRawData(String responseString) {
        if (!StringUtils.isValid(responseString)) {
            return null;
        }
        TaskTopicFeedbackResponse response = new TaskTopicFeedbackResponse();
        // No JSONObject check here, so Gson alone decides.
        try {
            Gson gson = new Gson();
            response.setFeedback(gson.fromJson(responseString, new TypeToken<TaskTopicFeadback>() {
            }.getType()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        response.setErrorCode(0);
        return response;
    }
    public TaskTopicFeadback getFeedback() {
        return feedback;
    }

    public void setFeedback(TaskTopicFeadback feedback) {
        this.feedback = feedback;
    }
}
