/*
 * Reads the top-level "result" string from a JSON reply and stores it on the response.
 */
package com.sybelio.jzt.api;

import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class ParentResultResponse extends BaseApiResponse {

    private String result;

    public static ParentResultResponse parseRawData(String rawData) {
        ParentResultResponse response = null;
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        response = new ParentResultResponse();
        try {
            JsonUtils.getGson();
            final JSONObject jsonObject = new JSONObject(rawData);
            // getString throws when "result" is missing, which sets ERROR_PARSE. When the field is
            // present, its value is stored as is with code 0, whether it reads "success" or
            // anything else, so callers must check getResult themselves.
            String result = jsonObject.getString("result");
            response.setResult(result);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }

    /**
     * @param result
     *            the result to set
     */
    public void setResult(String result) {
        this.result = result;
    }
}
