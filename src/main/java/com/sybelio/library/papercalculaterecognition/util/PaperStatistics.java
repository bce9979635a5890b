/*
 * Sends analytics events whose extra values are packed into a JSON string under the fixed keys
 * s0–s4. Each event also carries the current server type, a fixed "_lv" level of 6, and the
 * mutable school stage.
 */
package com.sybelio.library.papercalculaterecognition.util;

import com.sybelio.log.report.Analytics;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaperStatistics {

    /**
     * Public and non-final, so every later event reports whatever value was last assigned here.
     */
    public static String schoolStage = "PRIMARY_SCHOOL";
    public static final String[] STATISTIC_KEYS = new String[] { "s0", "s1", "s2", "s3", "s4" };

    public static void reportStatistics(String type, String label, String... args) {
        JSONObject obj = new JSONObject();
        try {
            int argCount = args.length;
            int keyCount = STATISTIC_KEYS.length;
            // Arguments past the fifth are dropped, and null or empty ones become "". Missing ones
            // are padded below, so ("a", null) yields {"s0":"a","s1":"","s2":"","s3":"","s4":""}.
            for (int i = 0; i < argCount && i < keyCount; i++) {
                obj.put(STATISTIC_KEYS[i], StringUtils.isEmpty(args[i]) ? "" : args[i]);
            }

            for (int i = argCount; i < keyCount; i++) {
                obj.put(STATISTIC_KEYS[i], "");
            }

            // The three String arguments match the private non-varargs overload, which Java picks
            // over the varargs one, so this does not call back into reportStatistics.
            reportEvent(type, label, obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The camera page's form of reportStatistics. */
    public static void reportEvent(String type, String label, String... args) {
        // From outside the class only this varargs overload is visible, so callers always go
        // through reportStatistics. Inside the class, a call with exactly one extra String would
        // instead pick the private overload.
        reportStatistics(type, label, args);
    }

    private static void reportEvent(String type, String label, String etc) {
        Map<String, Object> mapAttributes = new HashMap<String, Object>();
        mapAttributes.put("server_type", getServerType());
        mapAttributes.put("etc", etc);
        mapAttributes.put("_lv", 6);
        mapAttributes.put("ktwelve", schoolStage);
        Analytics.onEvent(type, label, mapAttributes);
    }

    public static String getServerType() {
        String result = "prod";
        // A missing setting (−1) or any value other than 0–3 falls through to "prod". Values 1 and
        // 3 both map to "test".
        int serverTypeValue = PreferenceUtils.getInt("shared_preferences_set", "setting_server", -1);
        switch (serverTypeValue) {
            case 0:
                result = "prod";
                break;
            case 2:
                result = "staging";
                break;
            case 1:
            case 3:
                result = "test";
                break;
        }
        return result;
    }

    public static boolean isTestServer() {
        // ImageCompressor uses this to decide whether to print its size and quality settings.
        return StringUtils.isEqual(getServerType(), "test");
    }

}
