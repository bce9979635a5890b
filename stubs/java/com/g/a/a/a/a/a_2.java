/*
 * Stand-in for the Unisound oral-evaluation SDK (obfuscated com.g.a.*; not served). The recorder
 * records the microphone (16 kHz mono 16-bit PCM) and hands each buffer to the listener (b_2.a as
 * the recorded audio, b_2.b as the audio sent for evaluation). a() stops and has the recording
 * evaluated online: the cloud service is replaced by the stand-in back end's scoring service
 * (/v1/voice/score.vpage of the setting "jzt.server"), which scores the voice against the reference
 * text; its answer is the result (b_2.a with isLast), a failure an e_2 error. b() cancels.
 * Callbacks come on the main thread.
 */
package com.g.a.a.a.a;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class a_2 {
    static final int RATE = 16000;

    /** What the evaluation reports. */
    public interface b_2 {
        /** Recorded audio. */
        void a(a_2 recorder, byte[] buffer, int offset, int len);

        /** Audio sent for evaluation. */
        void b(a_2 recorder, byte[] buffer, int offset, int len);

        /** The SDK's version. */
        void a(a_2 recorder, String version);

        void onCancel();

        /** Recording began (0). */
        void a(a_2 recorder, int state);

        void a(a_2 recorder, e_2 error, c_2 result);

        void a(a_2 recorder, String result, boolean isLast, String originalResult, a_3 results);

        /** Stopped by the quiet-time limit. */
        void b(a_2 recorder, int timeout);

        void D_();
    }

    /** The partial result at a failure. */
    public static class c_2 {
    }

    /** The results of one evaluation: the scoring answer as given. */
    public static class a_3 {
        public final String json;

        a_3(String json) {
            this.json = json;
        }
    }

    private final d_2.a_2 settings;
    private final b_2 listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
    private volatile boolean recording;
    private volatile boolean cancelled;
    private Thread thread;

    a_2(d_2.a_2 settings, b_2 listener) {
        this.settings = settings;
        this.listener = listener;
    }

    void start() {
        recording = true;
        thread = new Thread(this::record, "unisound-record");
        thread.start();
    }

    private void record() {
        int size = Math.max(3200, AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        AudioRecord mic;
        try {
            mic = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            mic.startRecording();
        } catch (RuntimeException e) {
            fail(-1002);
            return;
        }
        main.post(() -> listener.a(this, 0));
        byte[] buffer = new byte[size];
        while (recording) {
            int n = mic.read(buffer, 0, buffer.length);
            if (n <= 0) continue;
            final byte[] chunk = java.util.Arrays.copyOf(buffer, n);
            synchronized (pcm) {
                pcm.write(chunk, 0, n);
            }
            main.post(() -> {
                listener.a(this, chunk, 0, chunk.length);
                listener.b(this, chunk, 0, chunk.length);
            });
        }
        mic.stop();
        mic.release();
        if (cancelled) {
            main.post(listener::onCancel);
        } else {
            evaluate();
        }
    }

    private void evaluate() {
        String server = settings.server.isEmpty() ? System.getProperty("jzt.server", "") : settings.server;
        try {
            if (server.isEmpty()) throw new IllegalStateException("no evaluation server");
            if (!server.startsWith("http")) server = "http://" + server;
            URL url = new URL(server.replaceAll("/+$", "") + "/v1/voice/score.vpage?text="
                    + URLEncoder.encode(settings.text, "UTF-8") + "&coefficient=" + settings.coefficient);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            byte[] body;
            synchronized (pcm) {
                body = pcm.toByteArray();
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() != 200) {
                fail(-1001);
                return;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) answer.write(b, 0, n);
            }
            final String json = answer.toString("UTF-8");
            main.post(() -> listener.a(this, json, true, json, new a_3(json)));
        } catch (Exception e) {
            fail(-1001);
        }
    }

    private void fail(int code) {
        main.post(() -> listener.a(this, new e_2(code), new c_2()));
    }

    /** Stops recording and has it evaluated. */
    public void a() {
        recording = false;
    }

    /** Cancels: nothing is evaluated. */
    public void b() {
        cancelled = true;
        recording = false;
    }
}
