package com.sybelio.library.engine.c;

import org.json.JSONObject;

/**
 * Statistics of one recording and its streamed scoring: the score request, how long scoring took,
 * success or the error, and extra info (e.g. the audio id) that the recorder adds before logging.
 */
public class RecordResult {

    public String scoreJson;
    /** The scoring service's host. */
    public String host;
    public long duration;
    public boolean success;
    public EngineError error;
    public JSONObject extraInfo = new JSONObject();

    public void reset() {
        scoreJson = null;
        host = null;
        duration = 0;
        success = false;
        error = null;
        extraInfo = new JSONObject();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("scoreJson", scoreJson);
            json.put("host", host);
            json.put("duration", duration);
            json.put("success", success);
            if (error != null) {
                json.put("error", error.toJson());
            }
            json.put("extraInfo", extraInfo);
        } catch (Exception e) {
        }
        return json;
    }
}
