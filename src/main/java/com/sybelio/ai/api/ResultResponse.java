/*
 * Reads up to five optional string fields (result, message, title, icon, link) from a JSON
 * response.
 */
package com.sybelio.ai.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class ResultResponse extends BaseApiResponse {
    private String result;
    private String message;

    private String title;

    private String icon;

    private String link;

    /**
     * Each key present in the body is copied with optString, which turns non-string values into
     * text, so {"result":5} gives result "5". Keys that are absent leave their field null. For
     * example, {"result":"ok","icon":"x"} sets result and icon and leaves message, title and link
     * null. Only an invalid string returns null. A JSON parse error still returns a response with
     * error code 0 and whichever fields were set before the error.
     */
    public static ResultResponse parseRawData(String responseString) {
        if (!StringUtils.isValid(responseString)) {
            return null;
        }
        ResultResponse response = new ResultResponse();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            if (jsonObject.has("result")) {
                response.setResult(jsonObject.optString("result"));
            }
            if (jsonObject.has("message")) {
                response.setMessage(jsonObject.optString("message"));
            }
            if (jsonObject.has("title")) {
                response.setTitle(jsonObject.optString("title"));
            }

            if(jsonObject.has("icon")){
                response.setIcon(jsonObject.optString("icon"));
            }

            if (jsonObject.has("link")) {
                response.setLink(jsonObject.optString("link"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        response.setErrorCode(0);
        return response;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
