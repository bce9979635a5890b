package com.sybelio.library.recordengine.request;

import com.sybelio.network.api.ResponseParseException;
import com.sybelio.network.api.ResponseParser;

import org.json.JSONObject;

/**
 * The scoring settings: record mode ("mix" switches to the mixed engine), whether evaluation logs
 * are reported, and the proxy switch ("close" or on).
 */
public class ScoreSettingResponseData {

    private String recordMode;
    private boolean logEnabled;
    private String logSwitch;

    public String getRecordMode() {
        return recordMode;
    }

    public boolean getLogEnabled() {
        return logEnabled;
    }

    public String getLogSwitch() {
        return logSwitch;
    }

    /** Reads the answer's "data" object (or the answer itself). */
    public static class Parser implements ResponseParser<ScoreSettingResponseData> {
        @Override
        public ScoreSettingResponseData parse(String text) throws ResponseParseException {
            try {
                JSONObject json = new JSONObject(text);
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    data = json;
                }
                ScoreSettingResponseData r = new ScoreSettingResponseData();
                r.recordMode = data.optString("record_mode", null);
                r.logEnabled = data.optBoolean("log_enabled", false);
                r.logSwitch = data.optString("log_switch", null);
                return r;
            } catch (Exception e) {
                throw new ResponseParseException(e.toString());
            }
        }
    }
}
