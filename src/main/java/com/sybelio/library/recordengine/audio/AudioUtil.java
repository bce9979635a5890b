package com.sybelio.library.recordengine.audio;

import org.json.JSONObject;

/**
 * Helpers of the recording log.
 */
public class AudioUtil {

    /** A JSON object as a log value: itself, or "" when absent. */
    public static Object toJsonValue(JSONObject json) {
        return json == null ? "" : json;
    }
}
