/*
 * Parses a JSON reply into a list of AiScene taken from its "data" key, returning a response with
 * error code 0. Any failure in either JSON parse, or text rejected by StringUtils.isNotEmpty,
 * gives null instead.
 */
package com.sybelio.ai.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sybelio.ai.bean.AiScene;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class AiSceneListResult extends BaseApiResponse {

    private List<AiScene> sceneList;


    public static AiSceneListResult parseRawData(String responseData) {
        if (StringUtils.isNotEmpty(responseData)) {
            AiSceneListResult result = new AiSceneListResult();
            try {
                // The text is first parsed with org.json only to pull out "data", which is then
                // turned back into text for Gson. A body that is not a JSON object throws here and
                // ends in null.
                JSONObject jsonObject = new JSONObject(responseData);
                Gson gson = new Gson();

                Type type = new TypeToken<List<AiScene>>() {
                }.getType();

                // The list is read from the "data" key. A missing key leaves sceneList null rather
                // than an empty list.
                result.setSceneList(gson.fromJson(jsonObject.optString("data"),type));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            result.setErrorCode(0);
            return result;

        }

        return null;
    }

    public List<AiScene> getSceneList() {
        return sceneList;
    }

    public void setSceneList(List<AiScene> sceneList) {
        this.sceneList = sceneList;
    }
}
