/*
 * Sends recording and evaluation log points to Analytics, each tagged with the server type from
 * AppConfig. The varargs log spreads positional parameters over INFO_KEYS into a JSON object sent
 * as a string. The single-string log sends its text as is, and the errNo overload adds an error
 * code and log type 3 instead of 6. logInfo merges caller keys under its own fixed keys, and
 * logEvaluation writes one JSON record to the local Logger and sends it to Analytics only when
 * RecordManager.serverMixEnabled is false.
 */
package com.sybelio.library.recordengine.common;

import com.sybelio.config.AppConfig;
import com.sybelio.library.recordengine.RecordManager;
import com.sybelio.library.recordengine.audio.AudioUtil;
import com.sybelio.log.Logger;
import com.sybelio.log.report.Analytics;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordLogger {
    public static final String MODULE_RECORDING_COMPONENT = "recording_component";
    public static final String MODULE_RECORD = "record";// 录音
    public static final String RECORD_LABEL = "";
    public static final String SERVER_TO_SERVER_SUCCESS_TIME = "server_to_server_success_time";
    public static final String SERVER_TO_SERVER_FAIL_TIME = "server_to_server_fail_time";
    public static final String RECORD_SCORE_TYPE = "record_score_type";
    public static final String RECORDING_TYPE = "recording_type";
    public static final String EVENT_RECORD = "record";
    public static final String SERVERSCORE_TYPE = "serverscore_type";
    public static final String OP_RECORD_MEMORY_ERROR = "op_record_memory_error";
    public static final String OP_WRITE_MEMORY = "op_write_memeory";
    public static final String OP_WRITE_FILE_ERROR = "op_write_file_error";
    public static final String OP_RECORD_ERROR = "op_record_error";
    public static final String RECORD_ERROR = "record_error";
    public static final String SUCCESS = "success";
    /**
     * Parameter i of the varargs log is stored under INFO_KEYS[i]; with five slots, extra
     * parameters are dropped and missing ones are padded.
     */
    public static final String[] INFO_KEYS = {"", "", "", "", ""};
    //日志打印相关参数
    private static final String KEY_SERVER_TYPE = "server_type";
    private static final String KEY_LABEL = "";
    private static final String KEY_PARAMS = "";
    private static final String KEY_LOG_TYPE = "";
    private static final String KEY_ERR_CODE = "err_code";  // 错误码

    /**
     * 3 marks error points, as sent by the errNo overload, and 6 marks informational ones.
     */
    private static final int LOG_TYPE_ERROR = 3;
    private static final int LOG_TYPE_INFO = 6;

    /**
     * A single String argument selects the (String, String, String) overload by exact match before
     * varargs is tried, so the empty params string is sent as is, not spread over INFO_KEYS.
     */
    public static void log(String module, String title) {
        log(module, title, "");
    }

    /**
     * Reached with zero, two or more trailing strings, or an explicit String[] as in
     * OralRecorder.logStartRecord, because one plain String picks the overload below.
     */
    public static void log(String module, String title,
                           String... params) {
        JSONObject jsonObject = new JSONObject();
        try {
            // length also serves as the counter of the padding loop, so after the first loop it
            // still equals params.length.
            int length = params.length;
            int keyCount = INFO_KEYS.length;
            // Stops at whichever runs out first: with two params only slots 0 and 1 are set, and
            // with seven the last two are ignored.
            for (int index = 0; index < length && index < keyCount; index++) {
                jsonObject.put(INFO_KEYS[index], StringUtils.isEmpty(params[index]) ? "" : params[index]);
            }
            // 缺少的字段补空字符串
            for (; length < keyCount; length++) {
                // Pads slots from params.length to the last key; with five or more params this
                // loop does not run.
                jsonObject.put(INFO_KEYS[length], "");
            }
            Map<String, Object> obj = new HashMap<>();
            obj.put(KEY_SERVER_TYPE, AppConfig.getServerType());
            // The parameters travel as a JSON string, not a nested object.
            obj.put(KEY_PARAMS, jsonObject.toString());
            obj.put(KEY_LOG_TYPE, 6);

            Analytics.onEvent(module, title, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Informational point: params goes under KEY_PARAMS unchanged with log type 6.
     */
    public static void log(String module, String title,
                           String params) {
        Map<String, Object> obj = new HashMap<>();
        obj.put(KEY_SERVER_TYPE, AppConfig.getServerType());
        obj.put(KEY_PARAMS, params);
        obj.put(KEY_LOG_TYPE, 6);
        Analytics.onEvent(module, title, obj);
    }

    /**
     * 录音、评测相关错误点上报
     */
    public static void log(String module, String title,
                           int errNo, String params) {
        // Same shape as the single-string log, plus err_code and log type 3 to mark an error
        // point.
        Map<String, Object> obj = new HashMap<String, Object>();
        obj.put(KEY_SERVER_TYPE, AppConfig.getServerType());
        obj.put(KEY_ERR_CODE, errNo);
        obj.put(KEY_PARAMS, params);
        obj.put(KEY_LOG_TYPE, 3);
        Analytics.onEvent(module, title, obj);
    }

    public static void logInfo(String module, String title, String info) {
        // A null map is handled by the next overload like an empty one.
        logInfo(module, title, info, null);
    }

    /**
     * 带KEY值的打印点
     */
    public static void logInfo(String module, String title,
                               String info,
                               Map<String, Object> params) {
        Map<String, Object> obj = new HashMap<String, Object>();
        // Caller entries go in first so the info and server type put after them win over caller
        // keys with the same names.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                obj.put(entry.getKey(), entry.getValue());
            }
        }
        obj.put("info", info);
        obj.put(KEY_SERVER_TYPE, AppConfig.getServerType());
        Analytics.onInfoEvent(module, title, obj);
    }

    /**
     * 评测日志打印
     */
    public static void logEvaluation(String module, String title, String isSuccess,
                                     String serverType, long costTime,
                                     JSONObject tcpRequestParustamMap, JSONObject tcpResponseMap,
                                     int jsonJobType,
                                     JSONObject tcpParams, JSONObject tcpResult) {

        Map<String, Object> obj = new HashMap<String, Object>();
        // Each JSON argument passes through AudioUtil.toJsonValue before it is stored in the
        // record.
        JSONObject resultParams = new JSONObject();
        try {
            resultParams.put("", title);
            resultParams.put("", isSuccess);
            resultParams.put("", serverType);
            resultParams.put("", costTime);
            resultParams.put("", AudioUtil.toJsonValue(tcpRequestParustamMap));
            resultParams.put("", AudioUtil.toJsonValue(tcpResponseMap));
            resultParams.put("", jsonJobType);
            resultParams.put("", AudioUtil.toJsonValue(tcpParams));
            resultParams.put("", AudioUtil.toJsonValue(tcpResult));

            obj.put("", resultParams);
            // Written to the local log every time the record builds, even when the Analytics send
            // below is skipped.
            Logger.log("RecordLog", resultParams.toString());

            // With server mix enabled the evaluation record stays out of Analytics.
            if (!RecordManager.serverMixEnabled) {
                Analytics.onEvaluationEvent("", module, obj);
            }

        } catch (Exception e) {
            // Any exception from building or sending is printed and swallowed, so a logging
            // failure does not reach the caller.
            e.printStackTrace();
        }
    }
}
