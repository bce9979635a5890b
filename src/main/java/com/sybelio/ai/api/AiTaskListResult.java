/*
 * Turns a JSON reply into a list of AiTask read from its "data" key, held on a response with error
 * code 0. Returns null when StringUtils.isNotEmpty rejects the text or when either parsing step
 * throws.
 */
package com.sybelio.ai.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sybelio.ai.bean.AiTask;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class AiTaskListResult extends BaseApiResponse {
    private List<AiTask> taskList;


    public static AiTaskListResult parseRawData(String responseData) {
        if (StringUtils.isNotEmpty(responseData)) {
            AiTaskListResult result = new AiTaskListResult();
            try {
                // org.json is used only to isolate "data"; Gson then re-reads that text as the
                // list. A JSON object under "data" makes Gson throw, and the method returns null.
                JSONObject jsonObject = new JSONObject(responseData);
                Gson gson = new Gson();

                Type type = new TypeToken<List<AiTask>>() {
                }.getType();

                // The list is read from the "data" key. A missing key leaves taskList null rather
                // than empty.
                result.setTaskList(gson.fromJson(jsonObject.optString("data"),type));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            result.setErrorCode(0);
            return result;

        }

        return null;
    }

    public List<AiTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<AiTask> taskList) {
        this.taskList = taskList;
    }
}
