package com.sybelio.library.engine.util;

import com.sybelio.library.engine.score.ScoreParams;

import org.json.JSONObject;

/**
 * Small helpers of the record engine: text checks and the score request JSON.
 */
public class EngineUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean stringEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The score request of one recording: text, settings, request id and audio codec. */
    public static String buildScoreJson(ScoreParams params, String sentence, String requestId, String codec) {
        JSONObject json = new JSONObject();
        try {
            json.put("text", sentence);
            json.put("mode", params.getMode());
            json.put("coefficient", params.getScoreCoefficient());
            json.put("type", params.getVoiceType());
            json.put("engine", params.getVoiceEngine());
            json.put("category", params.getCategoryType());
            json.put("expand", params.getExpand());
            json.put("requestId", requestId);
            json.put("codec", codec);
        } catch (Exception e) {
        }
        return json.toString();
    }
}
