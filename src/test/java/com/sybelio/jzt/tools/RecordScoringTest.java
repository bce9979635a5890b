/*
 * Builds recorders through RecorderFactory on a fresh Robolectric activity and feeds them
 * generated audio, through ShadowAudioRecord's source or, for the outside-PCM recorder, through
 * onBufferData. The test then inspects what the Heard listener collected. record() ties the steps
 * together: recorder() sets up the app singletons and the permission, microphone() installs the
 * audio source, and read() starts the recorder, keeps the main looper running for the recording
 * time, stops it and waits for a status. The audio source is static and is cleared after every
 * test, so each test installs its own. Scores, stored clips and request logs live in StubServer,
 * which most tests clear first.
 */
package com.sybelio.jzt.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.sybelio.config.FrameworkConfig;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.library.recordengine.AltemexEngine;
import com.sybelio.library.recordengine.EngineRecorder;
import com.sybelio.library.recordengine.RecordConfig;
import com.sybelio.library.recordengine.RecordListener;
import com.sybelio.library.recordengine.RecorderApi;
import com.sybelio.library.recordengine.RecorderFactory;
import com.sybelio.library.recordengine.common.RecordStatus;
import com.sybelio.network.NetworkUtils;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.PreferenceUtils;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The record engine's job: a recorder from RecorderFactory records the child reading a text from
 * the microphone and has the stand-in scoring service score it; the score comes back through the
 * RecordListener's notifyStop.
 */
@RunWith(AppTestRunner.class)
public class RecordScoringTest {

    /** What the RecordListener heard. */
    static final class Heard implements RecordListener {
        /**
         * Set by notifyResult; the tests read it as proof that an intermediate result arrived
         * before the stop.
         */
        boolean began;
        /**
         * The resultJson from notifyStop; an error leaves it untouched.
         */
        String result;
        String voiceUri;
        /**
         * Written by both notifyError and notifyStop. read() waits for it to become non-null, and
         * a test resets it to null to wait again.
         */
        RecordStatus status;
        /**
         * Only notifyError writes it; notifyErrorCode ignores its argument.
         */
        int errorCode;

        public void notifyResult(String json) {
            began = true;
        }

        /**
         * Keeps the status and code but drops errJson.
         */
        public void notifyError(String errJson, RecordStatus status, int errCode) {
            this.status = status;
            errorCode = errCode;
        }

        /**
         * filePath is not kept, and voiceURI is checked only for being non-null.
         */
        public void notifyStop(String filePath, String voiceURI, String resultJson, RecordStatus status) {
            result = resultJson;
            voiceUri = voiceURI;
            this.status = status;
        }

        public void onComplete() {
        }

        public void notifyPartial(String json) {
        }

        public void notifyErrorCode(int errorCode) {
        }
    }

    /** A microphone that gives a loud tone for toneMillis, then quiet, at real-time pace (16 kHz, 16 bit). */
    public static void microphone(final long toneMillis) {
        final long start = System.currentTimeMillis();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Hands out at most 3200 bytes per call. At 16 kHz, 16 bit mono that is 32 bytes
                // per millisecond, so the sleep of n / 32 = 100 ms keeps reads at the pace of a
                // real microphone.
                int n = Math.min(size, 3200);
                try {
                    Thread.sleep(n / 32);
                } catch (InterruptedException ignored) {
                }
                // With toneMillis 0 this is never true, so the whole recording is silence.
                boolean tone = System.currentTimeMillis() - start < toneMillis;
                for (int i = 0; i < n / 2; i++) {
                    // A 440 Hz sine with amplitude 8000, about a quarter of full scale; the phase
                    // restarts at every read because i counts from zero on each call.
                    short s = tone ? (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 16000)) : 0;
                    // Little-endian: the low byte comes first, then the high byte from an
                    // arithmetic shift.
                    data[offset + 2 * i] = (byte) s;
                    data[offset + 2 * i + 1] = (byte) (s >> 8);
                }
                return n;
            }
        });
    }

    static Heard record(String text, long toneMillis) throws Exception {
        // The "Self" engine with a 1500 ms recording, so a 1200 ms tone leaves 300 ms of silence
        // at the end.
        return record("Self", text, toneMillis, 1500);
    }

    static Heard record(String engine, String text, long toneMillis, long recordMillis) throws Exception {
        Heard heard = new Heard();
        RecorderApi recorder = recorder(engine, heard);
        // Installed after the recorder is created but before read() starts it, so the first read
        // already uses this source.
        microphone(toneMillis);
        read(recorder, heard, text, recordMillis);
        return heard;
    }

    static RecorderApi recorder(String engine, Heard heard) {
        // Robolectric gives each test a fresh application, so every call sets these singletons up
        // again and grants the record permission before the recorder is created.
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        PreferenceUtils.init(app);
        NetworkUtils.init(app);
        FrameworkConfig.setConfig(AppConfig.appName, "家长通", AppConfig.apiBaseUrl, AppConfig.serverType);
        RecorderFactory.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The engine string picks the implementation; the plain activity is built only to host the
        // recorder.
        return RecorderFactory.createRecorder(activity, engine, heard);
    }

    static RecordConfig config(String text) {
        RecordConfig config = new RecordConfig();
        // recordId is always "q1" here; a test that needs another id changes it on the returned
        // config.
        config.text = text;
        config.recordId = "q1";
        config.coefficient = "1";
        return config;
    }

    static void read(RecorderApi recorder, Heard heard, String text, long recordMillis) throws Exception {
        recorder.start(config(text));
        long stopAt = System.currentTimeMillis() + recordMillis;
        while (System.currentTimeMillis() < stopAt) {
            // Callbacks posted to the main looper run here when it is idled on the test thread;
            // idling every 20 ms lets them run during the recording.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        recorder.stop();
        // Both a stop and an error set status, so the wait ends on either outcome; the limit
        // passed is 10.
        AppThreads.await(() -> heard.status != null, 10);
    }

    @After
    public void tearDown() {
        // The source is static in ShadowAudioRecord; without clearing it, the next test would read
        // this test's audio.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void readingIsRecordedAndScoredWordByWord() throws Exception {
        StubServer.get().store.clear();
        // 1200 ms of tone within 1500 ms of recording. Each of the text's three words gets an
        // entry in the first line of the score, and exactly one clip is stored.
        Heard heard = record("hello my friend", 1200);

        assertTrue(heard.began);
        assertEquals(RecordStatus.RecordStop, heard.status);
        JSONObject score = new JSONObject(heard.result);
        assertEquals(0, score.getInt("error_Code"));
        assertTrue("scored " + score, score.getInt("score") > 50);
        assertEquals(3, score.getJSONArray("lines").getJSONObject(0).getJSONArray("words").length());
        assertNotNull(heard.voiceUri);
        assertEquals(1, StubServer.get().store.table("voice_clips").size());
    }

    @Test
    public void unisoundEngineHasTheReadingEvaluated() throws Exception {
        StubServer.get().store.clear();
        // A null activity is enough here, since only the class that the name selects is checked.
        assertTrue(RecorderFactory.createRecorder(null, "Altemex", new Heard()) instanceof AltemexEngine);
        Heard heard = record("Altemex", "hello my friend", 1200, 1500);

        assertTrue(heard.began);
        assertEquals(RecordStatus.RecordStop, heard.status);
        JSONObject score = new JSONObject(heard.result);
        assertTrue("scored " + score, score.getInt("score") > 50);
        assertEquals(3, score.getJSONArray("lines").getJSONObject(0).getJSONArray("words").length());
    }

    @Test
    public void silenceIsScoredAsNoSpeech() throws Exception {
        StubServer.get().store.clear();
        // toneMillis 0 gives pure silence. The outcome still arrives through notifyStop with
        // RecordStop, carrying error code 33011 and a zero score, not through notifyError.
        Heard heard = record("hello my friend", 0);

        assertEquals(RecordStatus.RecordStop, heard.status);
        JSONObject score = new JSONObject(heard.result);
        assertEquals(33011, score.getInt("error_Code"));
        assertEquals(0, score.getInt("score"));
    }

    /** A reading the microphone fails on ends in an error; the next reading with the same recorder is scored. */
    @Test
    public void afterTheMicrophoneFailsTheNextReadingIsScored() throws Exception {
        StubServer.get().store.clear();
        Heard heard = new Heard();
        RecorderApi recorder = recorder("Self", heard);
        // Every read fails with ERROR_INVALID_OPERATION. The recorder is started directly instead
        // of through read(), because read() would also call stop.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                return AudioRecord.ERROR_INVALID_OPERATION;
            }
        });
        recorder.start(config("hello my friend"));
        AppThreads.await(() -> heard.status != null, 10);
        assertEquals(RecordStatus.RecordError, heard.status);

        // Cleared so that read() waits for the outcome of the second reading instead of returning
        // at once on the old error status.
        heard.status = null;
        // Replaces the failing source while the same recorder object is kept, so the test checks
        // that the recorder recovers.
        microphone(1200);
        read(recorder, heard, "hello my friend", 1500);
        assertEquals(RecordStatus.RecordStop, heard.status);
        assertTrue(new JSONObject(heard.result).getInt("score") > 50);
    }

    /** A recording played back while the child reads leaves the reading's result under the reading's id. */
    @Test
    public void aPlaybackDuringTheReadingKeepsItsId() throws Exception {
        StubServer.get().store.clear();
        Heard heard = new Heard();
        RecorderApi recorder = recorder("Self", heard);
        microphone(1200);
        RecordConfig reading = config("hello my friend");
        reading.recordId = "q2";
        recorder.start(reading);
        // The playback request names id q1 while the reading in progress was started with id q2.
        recorder.playRecord("{\"id\":\"q1\"}");
        read(recorder, heard, "hello my friend", 1500);
        assertEquals(RecordStatus.RecordStop, heard.status);
        assertNotNull(recorder.getResult("q2"));
    }

    /**
     * The scoring server (https) ends every TLS handshake at once: the reading ends in an error and
     * the recording is not sent again as plain http to the same address.
     */
    @Test
    public void aFailedHandshakeIsNotRetriedOverPlainHttp() throws Exception {
        // Port 0 picks a free port, and only the loopback address is bound.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        List<Integer> firstBytes = new CopyOnWriteArrayList<>();
        new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    // Records only the first byte of each connection. 0x16 is the TLS handshake
                    // record type, while a plain HTTP request starts with a method name such as
                    // POST, so 'P' marks a cleartext retry.
                    firstBytes.add(socket.getInputStream().read());
                    // Shutting the output right after the first byte ends every handshake. The
                    // input is then drained until the client closes or 2 s pass.
                    socket.shutdownOutput();
                    socket.setSoTimeout(2000);
                    while (socket.getInputStream().read() >= 0) {
                    }
                } catch (Exception ignored) {
                }
            }
        }).start();
        // The runner's server setting is saved and restored in finally; setServerType(0) is called
        // after each change of the property.
        String setting = System.getProperty(AppTestRunner.SERVER_PROPERTY);
        System.setProperty(AppTestRunner.SERVER_PROPERTY, "https://127.0.0.1:" + server.getLocalPort());
        AppConfig.setServerType(0);
        try {
            Heard heard = record("hello my friend", 1200);

            assertEquals(RecordStatus.RecordError, heard.status);
            assertTrue(firstBytes.contains(0x16));
            assertFalse("plain http sent: " + firstBytes, firstBytes.contains((int) 'P'));
        } finally {
            System.setProperty(AppTestRunner.SERVER_PROPERTY, setting);
            AppConfig.setServerType(0);
            server.close();
        }
    }

    @Test
    public void tooShortRecordingIsRefusedWithoutScoring() throws Exception {
        StubServer.get().store.clear();
        // The tone and the recording both last 200 ms. The result is an error with code -104, and
        // no clip reaches the server.
        Heard heard = record("Self", "hello my friend", 200, 200);

        assertEquals(RecordStatus.RecordError, heard.status);
        assertEquals(-104, heard.errorCode);
        assertEquals(0, StubServer.get().store.table("voice_clips").size());
    }

    /**
     * The AI video dialogue's recording: its recorder hands the camera's audio frames to the engine
     * (outsidePcm) and stops when the section ends. Frames still waiting on the engine's encoding
     * thread at the stop are scored with the rest.
     */
    @Test
    public void framesStillQueuedAtTheStopAreScored() throws Exception {
        StubServer.get().store.clear();
        Heard heard = new Heard();
        // "Self_AI" yields an EngineRecorder; the cast is needed to reach onBufferData.
        EngineRecorder recorder = (EngineRecorder) recorder("Self_AI", heard);
        RecordConfig reading = config("hello my friend");
        // With outsidePcm the audio comes from onBufferData, which is why no microphone source is
        // installed.
        reading.outsidePcm = true;
        recorder.start(reading);
        CountDownLatch busy = new CountDownLatch(1);
        // Posts a task that blocks the live "opusThread" until the latch is released, so the
        // frames fed below wait in its queue until after stop() is called.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "opusThread".equals(thread.getName()) && thread.isAlive()) {
                new Handler(((HandlerThread) thread).getLooper()).post(() -> {
                    try {
                        busy.await();
                    } catch (InterruptedException ignored) {
                    }
                });
            }
        }
        int fed = 0;
        // 15 frames of 3200 bytes make 1.5 s of 16 kHz 16 bit audio: frames 0 to 11 (1.2 s) carry
        // the tone and the last three stay zero.
        for (int frame = 0; frame < 15; frame++) {
            byte[] data = new byte[3200];
            for (int i = 0; frame < 12 && i < data.length / 2; i++) {
                short s = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 16000));
                data[2 * i] = (byte) s;
                data[2 * i + 1] = (byte) (s >> 8);
            }
            recorder.onBufferData(data);
            // fed ends at 15 x 3200 = 48000 bytes.
            fed += data.length;
        }
        Thread.sleep(600);
        // stop() runs while the encoding thread is still blocked; the latch is released only
        // afterwards, so the queued frames are handled after the stop.
        recorder.stop();
        busy.countDown();
        AppThreads.await(() -> heard.status != null, 10);

        assertEquals(RecordStatus.RecordStop, heard.status);
        assertTrue(new JSONObject(heard.result).getInt("score") > 50);
        // The stored clip must be exactly as long as all bytes fed, so no frame that was queued at
        // the stop was dropped.
        assertEquals(fed, ((byte[]) StubServer.get().store.table("voice_clips").values().iterator().next()).length);
    }
}
