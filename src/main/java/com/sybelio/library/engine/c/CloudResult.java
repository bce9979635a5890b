package com.sybelio.library.engine.c;

import org.json.JSONObject;

/**
 * Statistics of one upload to the scoring service (http): duration, success or the error; when
 * the https upload fell back to http, httpResult holds the second try.
 */
public class CloudResult {

    public long duration;
    public boolean success;
    public EngineError error;
    public CloudResult httpResult;
    public JSONObject extraInfo = new JSONObject();

    public void reset() {
        duration = 0;
        success = false;
        error = null;
        httpResult = null;
        extraInfo = new JSONObject();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("duration", duration);
            json.put("success", success);
            if (error != null) {
                json.put("error", error.toJson());
            }
            if (httpResult != null) {
                json.put("http", httpResult.toJson());
            }
            json.put("extraInfo", extraInfo);
        } catch (Exception e) {
        }
        return json;
    }
}
