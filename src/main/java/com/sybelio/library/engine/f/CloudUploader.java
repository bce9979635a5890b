/*
 * Buffers a scoring session's audio in memory and, on finishUpload, posts it in one request on a
 * background thread, reporting the score or the failure on the main thread. A session counter
 * increments on every start, cancel and stop; a result is delivered only if the counter has not
 * moved since its upload began, so a late answer for an abandoned session is dropped. Settings and
 * callbacks are shared state of the single enum instance.
 */
package com.sybelio.library.engine.f;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.library.engine.c.RecordResult;
import com.sybelio.library.engine.score.ScoreParams;
import com.sybelio.library.engine.score.ScoreRequestConfig;
import com.sybelio.library.engine.score.VoiceScoreUploader;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

/**
 * The streamed scoring session: startSession(settings, text, request id, codec) opens it when
 * speech starts, sendAudio adds the audio as it comes, finishUpload sends the session to the
 * scoring service and hands the score (onResults) or the failure (onCloudError, after which the
 * recorder uploads over http) to the listener. cancelUpload/stopUpload drop the session.
 */
public enum CloudUploader {
    INSTANCE;

    private final Handler main = new Handler(Looper.getMainLooper());
    private CloudListener listener;
    private String appKey;
    private String userId;
    private RecordResult recordResult;
    private ScoreParams params;
    private String sentence;
    private ByteArrayOutputStream audio;
    private int session;

    public void setListener(CloudListener listener) {
        this.listener = listener;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRecordResult(RecordResult recordResult) {
        this.recordResult = recordResult;
    }

    /** Gets ready for a session; it opens once speech starts. */
    public synchronized void startSession() {
        // This form bumps the session and drops any buffer, so sendAudio discards data until the
        // four-argument form opens a new one.
        session++;
        audio = null;
    }

    public synchronized void startSession(ScoreParams params, String sentence, String requestId, String codec) {
        session++;
        this.params = params;
        this.sentence = sentence;
        audio = new ByteArrayOutputStream();
    }

    public synchronized void sendAudio(byte[] data) {
        if (audio != null) {
            audio.write(data, 0, data.length);
        }
    }

    public synchronized void finishUpload() {
        // Without an open session the listener gets onCloudError 33013 "no session", posted to the
        // main thread like every other answer.
        if (audio == null) {
            final CloudListener callback = listener;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCloudError(33013, "no session");
                    }
                }
            });
            return;
        }
        final byte[] data = audio.toByteArray();
        final ScoreParams scoreParams = params;
        final String text = sentence;
        final int id = session;
        final CloudListener callback = listener;
        // The buffer is detached before the thread starts, so audio sent afterwards is dropped
        // until the next session opens.
        audio = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String error = null;
                try {
                    // The query joins the score parameters and text with the URL-encoded app key
                    // and user id, sending an empty value for either one that is null.
                    result = VoiceScoreUploader.post(ScoreRequestConfig.getScoreUrl() + "?" + VoiceScoreUploader.query(scoreParams, text)
                            + "&source=" + (appKey == null ? "" : URLEncoder.encode(appKey, "UTF-8"))
                            + "&user=" + (userId == null ? "" : URLEncoder.encode(userId, "UTF-8")), data);
                } catch (Exception e) {
                    // Any exception becomes onCloudError 33012 with the exception's text as the
                    // message.
                    error = e.toString();
                }
                final String answer = result;
                final String err = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A session started, canceled or stopped since this upload began makes id
                        // differ, and the answer is dropped.
                        if (id != session || callback == null) {
                            return;
                        }
                        if (answer != null) {
                            callback.onResults(answer);
                        } else {
                            callback.onCloudError(33012, err);
                        }
                    }
                });
            }
        }, "CloudUploader").start();
    }

    public synchronized void cancelUpload() {
        session++;
        audio = null;
    }

    public synchronized void stopUpload() {
        session++;
        audio = null;
    }
}
