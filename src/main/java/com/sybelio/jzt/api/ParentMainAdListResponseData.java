/*
 * Parses a raw ad list response into a list of ParentMainAdListNewInfo. The text is logged, read
 * as a JSON object whose result field gates success, and its list field is handed to the shared
 * Gson with a TypeToken so the generic element type is kept. The outcome goes into the inherited
 * error code.
 */
package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sybelio.jzt.bean.ParentMainAdListNewInfo;
import com.sybelio.log.Logger;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class ParentMainAdListResponseData extends BaseApiResponse {

    private List<ParentMainAdListNewInfo> list;

    public List<ParentMainAdListNewInfo> getList() {
        return list;
    }

    public void setList(List<ParentMainAdListNewInfo> list) {
        this.list = list;
    }

    public static ParentMainAdListResponseData parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        Logger.log("ParentMainAdListNewInfoApiResponseData", rawData);
        ParentMainAdListResponseData parentMainAdListResponseData = new ParentMainAdListResponseData();
        try {
            Gson gson = JsonUtils.getGson();
            JSONObject jsonObject = new JSONObject(rawData);
            // Because of short-circuiting, list is only read when result is "success".
            // {"result":"fail"} gives 2002 at once, while {"result":"success"} with no list key
            // throws in getString and ends with ERROR_PARSE. An empty list text also gives 2002.
            if (!"success".equals(jsonObject.getString("result")) || StringUtils.isEmpty(jsonObject.getString("list"))) {
                parentMainAdListResponseData.setErrorCode(2002);
                return parentMainAdListResponseData;
            }
            parentMainAdListResponseData.list = gson.fromJson(jsonObject.getString("list"), new TypeToken<List<ParentMainAdListNewInfo>>() {
            }.getType());
            parentMainAdListResponseData.setErrorCode(0);
            return parentMainAdListResponseData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        parentMainAdListResponseData.setErrorCode(ERROR_PARSE);
        return parentMainAdListResponseData;
    }

}
