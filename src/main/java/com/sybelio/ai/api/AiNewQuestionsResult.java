/*
 * Maps the whole raw reply onto a NewQuestions object and returns it wrapped with error code 0.
 * Empty text, or any exception from Gson, gives null.
 */
package com.sybelio.ai.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sybelio.ai.bean.NewQuestions;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

import java.lang.reflect.Type;

public class AiNewQuestionsResult extends BaseApiResponse {

    private NewQuestions newQuestions;

    public static AiNewQuestionsResult parseRawData(String responseData) {
        if (StringUtils.isNotEmpty(responseData)) {
            AiNewQuestionsResult result = new AiNewQuestionsResult();
            try {

                Gson gson = new Gson();

                Type type = new TypeToken<NewQuestions>() {
                }.getType();

                // Unlike the list parsers, no wrapping key is unwrapped here; the top-level JSON
                // must match NewQuestions. On failure the result is dropped and setErrorCode is
                // never reached.
                result.setNewQuestions(gson.fromJson(responseData, type));

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            result.setErrorCode(0);
            return result;

        }

        return null;
    }

    public NewQuestions getNewQuestions() {
        return newQuestions;
    }

    public void setNewQuestions(NewQuestions newQuestions) {
        this.newQuestions = newQuestions;
    }
}
