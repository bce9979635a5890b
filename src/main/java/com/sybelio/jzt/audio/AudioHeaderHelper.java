package com.sybelio.jzt.audio;

import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The HTTP headers a page gives for its streamed audio (playAudioStream "header", a JSON object);
 * AudioPlayer sends them with each http(s) sound.
 */
public class AudioHeaderHelper {

    private static Map<String, String> headers = new HashMap<String, String>();

    public static void setHeader(String header) {
        Map<String, String> parsed = new HashMap<String, String>();
        if (!StringUtils.isEmpty(header)) {
            try {
                JSONObject object = new JSONObject(header);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    parsed.put(key, object.optString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        headers = parsed;
    }

    public static Map<String, String> getHeaders() {
        return headers;
    }
}
