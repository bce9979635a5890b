/*
 * Holds a fixed code and message for a recording or scoring failure and writes them as {"code",
 * "message"} JSON for the result statistics.
 */
package com.sybelio.library.engine.c;

import org.json.JSONObject;

/**
 * Error of a recording or scoring step: code and message.
 */
public class EngineError {

    public final int code;
    public final String message;

    public EngineError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
        } catch (Exception e) {
        }
        return json;
    }
}
