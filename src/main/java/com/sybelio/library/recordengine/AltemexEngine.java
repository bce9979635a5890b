/*
 * Runs an online speech evaluation through an external recorder and passes its callbacks on to the
 * listener using BaseRecorder's notify methods. startEngine resets the timings and result objects,
 * then checks the network. It configures a builder (proxy, region by language, coefficient, mode)
 * and creates the recorder with this object as its callback target. Audio chunks are copied to
 * audioBuffer and dataListener, and the run ends in either the result callback or the error
 * callback. notifyError and notifyStop are overridden, so every error or stop first logs an
 * evaluation event with timings and the evalResult and audioResult JSON.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.g.a.a.a.a.a_2;
import com.g.a.a.a.a.d_2;
import com.g.a.a.a.a.e_2;
import com.sybelio.library.engine.c.CloudResult;
import com.sybelio.library.engine.c.EngineError;
import com.sybelio.library.engine.c.RecordResult;
import com.sybelio.library.recordengine.common.RecordLogger;
import com.sybelio.library.recordengine.common.RecordConstants;
import com.sybelio.library.recordengine.common.RecordStatus;
import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.NetworkMonitor;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

/**
 * Passed as the callback object when startEngine creates the recorder, so the overridden a/b
 * methods below are invoked by that recorder.
 */
public class AltemexEngine extends BaseRecorder implements a_2.b_2 {

    private static final boolean DEBUG = false;
    /**
     * Outcome of the recorder's evaluation; it is reset on every start and serialized into each
     * logged evaluation event.
     */
    protected RecordResult evalResult = new RecordResult();
    /**
     * Outcome of a cloud upload; this class only resets and logs it, while AltemexMixEngine fills
     * it.
     */
    protected CloudResult audioResult = new CloudResult();
    /**
     * Set only by stopEngine, so a value of 0 means stop was never requested and every interval
     * computed from it is reported as 0.
     */
    protected long startTime = 0;
    protected long endTime = 0;
    /**
     * Stamped by AltemexMixEngine when its upload begins, and read back to time the HTTP reply.
     */
    protected long audioStartTime = 0;
    private a_2 recorder;

    public AltemexEngine(Activity activity, Fragment fragment, RecordListener engineListener) {
        super(activity, fragment, engineListener);
        engineType = "Altemex";
    }

    public AltemexEngine(Activity activity, RecordListener engineListener) {
        super(activity, engineListener);
        engineType = "Altemex";
    }

    @Override
    public void a(a_2 recorder, byte[] buffer, int offset, int len) {
        try {
            if (audioBuffer != null) {
                audioBuffer.write(buffer, offset, len);
            }
            if (dataListener != null) {
                dataListener.onAudioData(buffer, offset, offset + len);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            RecordLogger.log("recording_component", "op_record_memory_error");
        }
    }

    @Override
    public void b(a_2 recorder, byte[] buffer, int offset, int len) {

    }

    @Override
    public void a(a_2 recorder, String version) {
    }

    @Override
    public void onCancel() {
        onComplete();
    }

    @Override
    public void a(a_2 recorder, int errorNum) {
        // Reports an empty result string whatever number is passed in.
        notifyResult("");
    }

    @Override
    public void a(a_2 recorder, e_2 error, a_2.c_2 result) {
        endTime = System.currentTimeMillis();
        // If stopEngine never ran, startTime is 0 and the duration is recorded as 0 instead of the
        // full epoch time.
        long interval = startTime > 0 ? endTime - startTime : 0;
        evalResult.host = "";
        evalResult.error = new EngineError(error.b, "");
        evalResult.success = false;
        evalResult.duration = interval;
        evalResult.extraInfo = new JSONObject();
        // Goes through the override below, so the failure is logged before the listener hears of
        // it.
        notifyError("", RecordStatus.RecordError, error.b);
    }

    @Override
    public void a(a_2 recorder, String resultStr, boolean isLast, String originalResultStr, a_2.a_3 results) {
        endTime = System.currentTimeMillis();
        long interval = startTime > 0 ? endTime - startTime : 0;
        evalResult.host = "";
        evalResult.success = true;
        evalResult.duration = interval;
        evalResult.extraInfo = new JSONObject();
        // Every call ends the session with notifyStop, whatever isLast is; the unprocessed string
        // is passed as the original result.
        notifyStop("", originalResultStr, resultStr, RecordStatus.RecordStop);
    }

    @Override
    public void b(a_2 recorder, int timeout) {
        notifyErrorCode(timeout);
    }

    @Override
    public void D_() {
    }

    @Override
    public void startEngine() {
        try {
            // Clears the previous session's timings and results, so a new run never reports stale
            // durations or errors.
            startTime = 0;
            endTime = 0;
            audioStartTime = 0;
            evalResult.reset();
            audioResult.reset();

            // With no network no recorder is created, and the listener gets ERROR_MINUS_101
            // through the logging override.
            if (!NetworkUtils.isNetworkAvailable()) {
                notifyError("", RecordStatus.RecordError, RecordConstants.ERROR_MINUS_101);
            } else {
                d_2.a_2 builder = new d_2.a_2(refText);
                // In the proxy branch, builder.b("") is always applied, and the "host:port"
                // address is added only when a proxy is active.
                if (RecordManager.isProxySwitchOn()) {
                    if (NetworkMonitor.getInstance().isProxyEnabled()) {
                        builder.c(NetConnManHelper.getProxyHost() + ":" + NetConnManHelper.getProxyPort());
                    }
                    builder.b("");
                }
                // Only the exact value "chinese" selects OnlineCH; every other language, null
                // included, uses OnlineUS.
                if (StringUtils.isEqual(language, "chinese")) {
                    builder.a(com.g.a.a.a.a.e.d_2.OnlineCH);
                } else {
                    builder.a(com.g.a.a.a.a.e.d_2.OnlineUS);
                }
                builder.a(voiceCoefficient);
                builder.d(1500);
                builder.e(mode);
                // Keep this reference; stopEngine, cancel and cancelEngine act only while it is
                // non-null.
                recorder = d_2.a(activity, builder, this);
            }
        } catch (IllegalArgumentException e) {
            notifyError("", RecordStatus.RecordError, RecordConstants.ERROR_EMPTY_CONTENT);
        } catch (Exception e) {
            notifyError("", RecordStatus.RecordError, RecordConstants.ERROR_MINUS_201);
            RecordLogger.logInfo("recording_component", "op_record_error", e.toString());
        }
    }

    @Override
    public void cancel() {
        if (recorder != null) {
            // Unlike stopEngine and cancelEngine, this keeps the recorder reference.
            recorder.b();
        }
    }

    @Override
    public void notifyError(String tips, RecordStatus status, int errCode) {
        // Logging first means the event reflects evalResult as the callbacks left it, before the
        // listener reacts.
        reportFailure(errCode);
        super.notifyError(tips, status, errCode);
    }

    @Override
    public void notifyStop(String tips, String originalResult, String result, RecordStatus status) {
        reportSuccess(originalResult);
        super.notifyStop(tips, originalResult, result, status);
    }

    @Override
    public void stopEngine() {
        if (recorder != null) {
            // startTime is stamped here, so later intervals measure from the stop request to the
            // result or error: a stop at 1000 ms and a result at 1800 ms give 800.
            recorder.a();
            recorder = null;
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void cancelEngine() {
        if (recorder != null) {
            // Drops the reference without calling the recorder.
            recorder = null;
        }
    }

    private void reportFailure(int code) {
        endTime = System.currentTimeMillis();
        long interval = startTime > 0 ? endTime - startTime : 0;
        // Must run before evalResult.toJson(), because it writes the session's parameters into
        // evalResult.extraInfo, which that JSON includes.
        addVoiceParams();
        // Stays null when no HTTP result was recorded.
        JSONObject cloudInfo = audioResult.httpResult != null ? audioResult.httpResult.toJson() : null;
        RecordLogger.logEvaluation("evaluating_failure", voiceEngine, language, "" + code, interval, evalResult.toJson(), audioResult.toJson(), refText.length(), buildTimeInfo(), cloudInfo);
    }

    private void reportSuccess(String resultText) {
        endTime = System.currentTimeMillis();
        long interval = startTime > 0 ? endTime - startTime : 0;
        addVoiceParams();
        JSONObject cloudInfo = audioResult.httpResult != null ? audioResult.httpResult.toJson() : null;
        RecordLogger.logEvaluation("evaluating_success", voiceEngine, language, resultText, interval, evalResult.toJson(), audioResult.toJson(), refText.length(), buildTimeInfo(), cloudInfo);
    }

    private void addVoiceParams() {
        try {
            // Callbacks replace extraInfo with a new JSONObject, so these keys describe only the
            // current run; if extraInfo is null nothing is added.
            JSONObject rating = evalResult.extraInfo;
            if (rating != null) {
                rating.put("audio_id", audioId);
                rating.put("voice_text", refText);
                rating.put("vocie_coefficient", voiceCoefficient);
                rating.put("voice_mode", mode);
                // category_type is written only when non-empty.
                if (!StringUtils.isEmpty(categoryType)) {
                    rating.put("category_type", categoryType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
