/*
 * Bridges caller commands to a RecorderApi engine and turns the engine's RecordListener callbacks
 * into JSON strings for an OralListener. oralStartRecord picks an engine name from the voiceEngine
 * field, reuses the current recorder unless that name changed, and sets the recording flag. A
 * start while the flag is set is rejected with error 33010. The flag is cleared by cancel, by the
 * error, stop and completion callbacks, and by a failed start. Every JSON result from
 * buildResultJson carries success, errCode, errMsg and result.
 */
package com.sybelio.library.recordengine.oral;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.sybelio.library.engine.c.EngineError;
import com.sybelio.library.recordengine.RecordConfig;
import com.sybelio.library.recordengine.RecordListener;
import com.sybelio.library.recordengine.RecordManager;
import com.sybelio.library.recordengine.RecorderApi;
import com.sybelio.library.recordengine.common.RecordConstants;
import com.sybelio.library.recordengine.common.RecordLogger;
import com.sybelio.library.recordengine.common.RecordStatus;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音
 */
public class OralRecorder implements OralCommand, RecordListener {
    private Activity activity;
    /**
     * Set only by the Fragment constructor; when present, start passes it to createRecorder with
     * the activity.
     */
    private Fragment fragment;
    /**
     * Null until oralStartRecord creates a recorder; getRecordString and getRecordBytes use it
     * without a check, so they must only be called after a start.
     */
    private RecorderApi recordEngine;
    private OralListener callback;
    /**
     * True from a start until stop, error, cancel or completion; a start while it is true is
     * rejected.
     */
    private boolean recording = false;

    public OralRecorder(Activity activity, OralListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public OralRecorder(Fragment fragment, OralListener callback) {
        // Java assertions are usually off at runtime, so a null fragment fails on the next line
        // with NullPointerException instead.
        assert fragment != null;
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void oralStartRecord(String jsonString) {
        // Logged before the busy check, so rejected starts are logged too.
        logStartRecord(jsonString);
        if (!recording) {
            try {
                JSONObject recordParams = new JSONObject(jsonString);
                recordParams.put("errorMap", false);

                // Example: "server" selects ENGINE_SELF, an empty value or "normal" keeps
                // RecordManager.defaultEngineName, and any other value, such as "mix", selects
                // ENGINE_SELF_YQ.
                String engine = recordParams.optString("voiceEngine");
                String engineName = RecordManager.defaultEngineName;
                if (StringUtils.isEqual(engine, "server")) {
                    engineName = RecordConstants.ENGINE_SELF;
                } else if (!StringUtils.isEmpty(engine)
                        && !StringUtils.isEqual(engine, RecordConstants.MODE_NORMAL)) {
                    engineName = RecordConstants.ENGINE_SELF_YQ;
                }

                // A new recorder is built only when none exists or checkEngineChanged returns true
                // for engineName; otherwise the previous instance is reused.
                if (recordEngine == null || recordEngine.checkEngineChanged(engineName)) {
                    if (fragment != null) {
                        recordEngine = RecordManager.createRecorder(activity, fragment, this, engineName);
                    } else {
                        recordEngine = RecordManager.createRecorder(activity, this, engineName);
                    }
                }
                // Set before startWithJson so that an error callback fired during the call clears
                // it and is not overwritten afterwards.
                recording = true;
                recordEngine.startWithJson(recordParams.toString());
            } catch (Exception e) {
                // Malformed JSON or a failing start lands here; the listener gets no callback,
                // only the flag is reset.
                recording = false;
                e.printStackTrace();
            }
        } else {
            try {
                // Busy path: the same parameters are parsed with Gson just to log a failed
                // evaluation for this request's recordId.
                RecordConfig params = JsonUtils.getGson().fromJson(jsonString, RecordConfig.class);
                JSONObject jsonObject = new JSONObject();
                JSONObject tcpParams = new JSONObject();
                tcpParams.put("audio_id", params.recordId);
                jsonObject.put("TcpRequestParam", tcpParams);
                jsonObject.put("TcpIsSuccess", false);
                jsonObject.put("TcpErrorResult", new EngineError(
                        33010, "").toJson());
                RecordLogger.logEvaluation("evaluating_failure", params.engine, params.type, "33010", 0, jsonObject, null, 0, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The rejection reaches the listener through notifyError with code 33010 and an empty
            // audio id.
            notifyError("", RecordStatus.RecordError, 33010);
        }
    }

    @Override
    public void oralStartPlayback(String path) {
        if (recordEngine != null) {
            recordEngine.playRecord(path);
        }
    }

    @Override
    public void oralStopRecord(String audioId) {
        // Does not clear recording; the flag stays set until the engine calls notifyStop,
        // notifyError or onComplete. audioId is not used.
        if (recordEngine != null) {
            recordEngine.stop();
        }
    }

    @Override
    public void oralStopPlayback(String audioId) {
        if (recordEngine != null) {
            // Only emptiness matters: an empty id calls stopPlayback(false), any other
            // stopPlayback(true), and the id itself is not passed on.
            if (StringUtils.isEmpty(audioId)) {
                recordEngine.stopPlayback(false);
            } else {
                recordEngine.stopPlayback(true);
            }
        }
    }

    @Override
    public void oralCancelRecord(String audioId) {
        // Cleared before the null check, so a later start is accepted even when no engine exists.
        recording = false;

        if (recordEngine != null) {
            recordEngine.cancel();
        }
    }

    @Override
    public void notifyResult(String audioId) {
        callback.onStartSuccess(audioId);
    }

    @Override
    public void notifyError(String audioId, RecordStatus status, int errorCode) {
        recording = false;

        if (recordEngine != null) {
            // For -1001, -1003, ERROR_NO_RECORD_PERMISSION and 33001 the listener first gets an
            // extra onErrorResult with -105, then the onResult2 that every code gets.
            if (errorCode == RecordConstants.ERROR_MINUS_1001
                    || errorCode == RecordConstants.ERROR_MINUS_1003
                    || errorCode == RecordConstants.ERROR_NO_RECORD_PERMISSION
                    || errorCode == 33001) {
                callback.onErrorResult(buildResultJson(recordEngine.getAudioId(),
                        false, String.valueOf(RecordConstants.ERROR_MINUS_105), "", null));
            }
            // The engine's audioId argument is sent as errMsg and the id comes from getAudioId();
            // code 30402, for example, gives errCode "30402".
            callback.onResult2(buildResultJson(recordEngine.getAudioId(),
                    false, errorCode + "", audioId, null));
        }
    }

    @Override
    public void notifyStop(String audioId, String audioPath, String result,
                           RecordStatus status) {
        recording = false;

        if (recordEngine != null) {
            // Only RecordStop produces a callback; any other status just clears the flag.
            switch (status) {
                case RecordStop:
                    try {
                        // result must be a JSON object string; the file path is added as url
                        // before wrapping, and on a parse failure the listener hears nothing.
                        JSONObject recordResult = new JSONObject(result);
                        recordResult.put("url", audioPath);
                        callback.onResult2(buildResultJson(recordEngine.getAudioId(),
                                true, "", "", recordResult));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void notifyErrorCode(final int errorCode) {
        // The code is reported as a status change, not as an error.
        callback.onStatusChanged(errorCode);
    }

    @Override
    public void notifyPartial(String audioId) {
        if (recordEngine != null) {
            // An empty audioId means success; a non-empty one is treated as an error code and sent
            // as errCode with success false.
            if (StringUtils.isEmpty(audioId)) {
                callback.onEvaluateResult(buildResultJson(recordEngine.getAudioId(),
                        true, "", "", null));
            } else {
                callback.onEvaluateResult(buildResultJson(recordEngine.getAudioId(),
                        false, audioId + "", "", null));
            }
        }
    }

    @Override
    public void onComplete() {
        recording = false;
    }

    public void onPermissionResult(int requestCode,
                                   @NonNull String[] permissions,
                                   @NonNull int[] grantResults) {
        if (recordEngine != null) {
            // Permission results reach the engine only after a recorder has been created.
            recordEngine.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public String getRecordString(String audioId) {
        return recordEngine.getResult(audioId);
    }

    public byte[] getRecordBytes(String audioId) {
        return recordEngine.getAudioBytes(audioId);
    }

    public void release() {
        if (recordEngine != null) {
            // Stops before releasing; recording is not cleared and recordEngine keeps its
            // reference.
            recordEngine.stop();
            recordEngine.release();
        }
    }

    private static String buildResultJson(String audioId, boolean success,
                                          String errorCode, String errorMsg,
                                          JSONObject result) {
        JSONObject json = new JSONObject();
        // A failing put is swallowed, so the returned string may lack the fields after it.
        try {
            json.put("success", success);
            json.put("errCode", errorCode);
            json.put("errMsg", errorMsg);
            if (result != null) {
                json.put("result", result);
            } else {
                // A missing result is stored as an empty string, so the result key is present in
                // every output.
                json.put("result", "");
            }
            // The audio id is added only when it is non-empty.
            if (!StringUtils.isEmpty(audioId)) {
                json.put("", audioId);
            }
        } catch (Exception e) {
        }
        return json.toString();
    }

    private void logStartRecord(String recordParams) {
        // Logs the current flag and one parameter field; JSON that fails to parse only skips the
        // log and does not block the start.
        try {
            JSONObject jsonObject = new JSONObject(recordParams);
            RecordLogger.log(RecordLogger.MODULE_RECORD, "start_record",
                    new String[]{recording + "", jsonObject.optString("")});

        } catch (Exception e) {
        }
    }
}
