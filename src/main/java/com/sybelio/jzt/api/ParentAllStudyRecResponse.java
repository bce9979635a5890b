/*
 * Parses a JSON reply into a list of AllStudyRecResult records plus an error code kept by
 * BaseApiResponse. parseRawData logs the raw text and reads the top-level "result" field. Only
 * when that field is "success" does it map "data" into the list with Gson.
 */
package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sybelio.jzt.bean.AllStudyRecResult;
import com.sybelio.log.Logger;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class ParentAllStudyRecResponse extends BaseApiResponse {
    private List<AllStudyRecResult> records;

    /**
     * 解析JSON
     * 
     * @param rawData
     *            JSON 数据
     * @return ParentAllStudyRecResponse
     */
    public static ParentAllStudyRecResponse parseRawData(String rawData) {
        ParentAllStudyRecResponse response = null;
        // Empty input yields null instead of a response object, so callers must check for null
        // before reading the error code.
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }

        Logger.log("ParentAllStudyResInfoApiResponseData", rawData);
        response = new ParentAllStudyRecResponse();
        try {
            Gson gson = JsonUtils.getGson();
            final JSONObject jsonObject = new JSONObject(rawData);
            String result = jsonObject.optString("result");
            if ("success".equals(result)) {
                // The TypeToken keeps the generic element type so Gson builds AllStudyRecResult
                // items. If "data" is missing, optString gives an empty string and Gson returns
                // null, which leaves records null with code 0.
                response.records = gson.fromJson(jsonObject.optString("data"), new TypeToken<List<AllStudyRecResult>>() {
                }.getType());
                response.setErrorCode(0);
            } else {
                // Any result other than "success", including a missing field, gets code 2003 and
                // leaves records null.
                response.setErrorCode(2003);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Malformed JSON or a Gson mapping failure still returns a response object, with
            // ERROR_PARSE set.
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }

    /**
     * @return the records
     */
    public List<AllStudyRecResult> getRecords() {
        return records;
    }

    /**
     * @param records
     *            the records to set
     */
    public void setRecords(List<AllStudyRecResult> records) {
        this.records = records;
    }
}
