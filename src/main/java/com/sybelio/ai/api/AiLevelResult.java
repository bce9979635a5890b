/*
 * Reads an AiLevel object from the "data" key of a JSON reply into a response with error code 0.
 */
package com.sybelio.ai.api;

import com.google.gson.Gson;
import com.sybelio.ai.bean.AiLevel;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class AiLevelResult extends BaseApiResponse {


    private AiLevel aiLevel;

    public static AiLevelResult parseRawData(String responseData) {
        if (StringUtils.isNotEmpty(responseData)) {
            AiLevelResult yzAppKnowledgeTaskResult = new AiLevelResult();
            try {
                JSONObject jsonObject = new JSONObject(responseData);

                // "data" is fetched as text and re-parsed by Gson, so a missing key gives "" and
                // thus a null aiLevel. Failures are printed but do not stop the method: the result
                // is still returned, with a null level.
                yzAppKnowledgeTaskResult.setAiLevel(new Gson().fromJson(jsonObject.optString("data"),AiLevel.class));


            } catch (Exception e) {
                e.printStackTrace();
            }
            yzAppKnowledgeTaskResult.setErrorCode(0);
            return yzAppKnowledgeTaskResult;
        }

        return null;
    }

    public AiLevel getAiLevel() {
        return aiLevel;
    }

    public void setAiLevel(AiLevel aiLevel) {
        this.aiLevel = aiLevel;
    }
}
