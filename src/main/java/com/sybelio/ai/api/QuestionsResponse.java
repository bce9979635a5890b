/*
 * Turns a raw response body into a Questions bean using Gson.
 */
package com.sybelio.ai.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sybelio.ai.bean.Questions;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class QuestionsResponse extends BaseApiResponse {
    private Questions questions;
    /**
     * Returns null for a string StringUtils.isValid rejects, for a body that is not a JSON object,
     * or when Gson fails. Otherwise it returns a response holding the mapped Questions with error
     * code 0.
     */
    public static QuestionsResponse parseRawData(String responseString) {
        if (!StringUtils.isValid(responseString)) {
            return null;
        }
        QuestionsResponse response = new QuestionsResponse();
        try {
            // This JSONObject rejects bodies that are not JSON objects. Any failure returns null.
            JSONObject jsonObject = new JSONObject(responseString);
            Gson gson = new Gson();
            // Gson maps the whole body, not a nested key, onto Questions.
            response.setQuestions(gson.fromJson(responseString, new TypeToken<Questions>() {
            }.getType()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        response.setErrorCode(0);
        return response;
    }

    public Questions getQuestions() {
        return questions;
    }

    public void setQuestions(Questions questions) {
        this.questions = questions;
    }
}
