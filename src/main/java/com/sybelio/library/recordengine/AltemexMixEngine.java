/*
 * Extends AltemexEngine so that a failed online evaluation falls back to uploading the recorded
 * audio for scoring. The b callback collects encoded bytes into opusBuffer; on an error, those
 * bytes go to RecordManager.uploadAudio with this object as the CloudListener. onHttpResults and
 * onHttpError record duration and success, either in audioResult or in its httpResult depending on
 * ScoreRequestConfig.isHttp(). They then notify the listener and call releaseBuffer.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.sybelio.library.engine.f.CloudListener;
import com.sybelio.library.engine.c.EngineError;
import com.sybelio.library.engine.score.ScoreRequestConfig;
import com.sybelio.library.recordengine.common.RecordConstants;
import com.sybelio.library.recordengine.common.RecordStatus;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class AltemexMixEngine extends AltemexEngine implements CloudListener {

    private ByteArrayOutputStream opusBuffer;

    public AltemexMixEngine(Activity activity, RecordListener engineListener) {
        super(activity, engineListener);
        engineType = "Altemex_Mix";
    }

    public AltemexMixEngine(Activity activity, Fragment fragment, RecordListener engineListener) {
        super(activity, fragment, engineListener);
        engineType = "Altemex_Mix";
    }

    @Override
    public void startEngine() {
        super.startEngine();
        // Created after super.startEngine returns, so each session starts with an empty buffer
        // even if the start itself reported an error.
        opusBuffer = new ByteArrayOutputStream();
    }

    @Override
    public void a(com.g.a.a.a.a.a_2 recorder, com.g.a.a.a.a.e_2 error,
                  com.g.a.a.a.a.a_2.c_2 result) {
        // isUnrecoverableError's list is empty, so it returns false for every code and every
        // recorder error takes the upload branch.
        if (isUnrecoverableError(error.b)) {
            if (error.b != RecordConstants.ERROR_MINUS_1001) {
                // Among unrecoverable codes, only those other than ERROR_MINUS_1001 switch
                // RecordManager.engineName to "Self_Mix".
                RecordManager.engineName = "Self_Mix";
            }
            notifyError("", RecordStatus.RecordError, error.b);
        } else {
            // The online engine failed: score the recorded audio through the own service instead
            if (opusBuffer != null && opusBuffer.size() > 0) {
                endTime = System.currentTimeMillis();
                long interval = endTime - startTime;
                evalResult.host = ".hivoice.cn";
                evalResult.success = false;
                evalResult.duration = interval;
                evalResult.error = new EngineError(error.b, "");
                evalResult.extraInfo = new JSONObject();
                // Read by onHttpResults and onHttpError to time the upload round trip.
                audioStartTime = System.currentTimeMillis();
                // The listener is not notified here; the outcome reaches it only when the upload
                // answers through onHttpResults or onHttpError.
                RecordManager.uploadAudio(activity, opusBuffer.toByteArray(), refText, mode,
                        voiceCoefficient, language, expandParams, this, audioResult);
            } else {
                // With no audio collected there is nothing to upload, so ERROR_30402 is reported
                // at once.
                notifyError("\u751f\u6210\u7684opus\u6587\u4ef6\u4e3a\u7a7a!",
                        RecordStatus.RecordError, RecordConstants.ERROR_30402);
            }
        }
    }

    @Override
    public void b(com.g.a.a.a.a.a_2 recorder, byte[] buffer, int offset, int len) {
        try {
            if (opusBuffer != null) {
                // Called before startEngine, the buffer is null and the bytes are dropped; an
                // OutOfMemoryError loses only this chunk.
                opusBuffer.write(buffer, offset, len);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpResults(String originalResult, String result) {
        // isHttp decides where timing is stored: on audioResult itself, or on its httpResult,
        // which is skipped when null.
        if (!ScoreRequestConfig.isHttp()) {
            if (audioStartTime > 0) {
                audioResult.duration = System.currentTimeMillis() - audioStartTime;
            }
            audioResult.success = true;
        } else {
            if (audioResult.httpResult != null) {
                if (audioStartTime > 0) {
                    audioResult.httpResult.duration = System.currentTimeMillis() - audioStartTime;
                }
                audioResult.httpResult.success = true;
            }
        }
        // notifyStop logs the success event before the listener is told, and the buffer is
        // released only after that.
        notifyStop("", originalResult, result, RecordStatus.RecordStop);
        releaseBuffer();
    }

    @Override
    public void onHttpError(int errorCode, String errorMsg) {
        if (!ScoreRequestConfig.isHttp()) {
            if (audioStartTime > 0) {
                audioResult.duration = System.currentTimeMillis() - audioStartTime;
            }
            audioResult.error = new EngineError(errorCode, errorMsg);
            audioResult.success = false;
        } else {
            if (audioResult.httpResult != null) {
                if (audioStartTime > 0) {
                    audioResult.httpResult.duration = System.currentTimeMillis() - audioStartTime;
                }
                audioResult.httpResult.error = new EngineError(errorCode, errorMsg);
                audioResult.httpResult.success = false;
            }
        }

        // The server's message is passed as the tips text, together with its code.
        notifyError(errorMsg, RecordStatus.RecordError, errorCode);
        releaseBuffer();
    }

    /** The streamed scoring's answers: this engine only uploads the whole recording (onHttp*). */
    @Override
    public void onResults(String data) {
    }

    @Override
    public void onError(int errorCode, String error) {
    }

    @Override
    public void onCloudError(int errorCode, String error) {
    }

    /**
     * The list is empty, so this returns false for every code.
     */
    public boolean isUnrecoverableError(int code) {
        int[] errCodes = {};
        for (int errCode : errCodes) {
            if (code == errCode) {
                return true;
            }
        }
        return false;
    }

    private void releaseBuffer() {
        if (opusBuffer != null) {
            try {
                // Closing and nulling happen only when a buffer exists, so a second call does
                // nothing and does not repeat useHttps.
                opusBuffer.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                opusBuffer = null;
                // Runs in finally, so the switch back to HTTPS happens even if close throws.
                ScoreRequestConfig.useHttps();
            }
        }
    }
}
