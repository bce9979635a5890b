/*
 * Stand-in for iFlytek MSC's SpeechEvaluator (pronunciation scoring; the SDK and its cloud are not
 * served): called members only. startEvaluating records the microphone (16 kHz, 16-bit mono PCM)
 * on its own thread, saves the recording at "ise_audio_path" and scores it against the text read
 * the way the stand-in server's /v1/voice/score.vpage does: voice is a 20 ms frame at least
 * VOICE_LEVEL loud; integrity = voiced time / time the words need, fluency = voiced time / spoken
 * span, total = 0.6 integrity + 0.4 fluency on iFlytek's 0-5 scale; each word 0-5 for the voice in
 * its share of the span. Recording ends on stopEvaluating, after "vad_eos" ms of quiet following
 * speech, after "vad_bos" ms with no speech, or at "speech_timeout" ms (times counted in recorded
 * audio). The result is the XML that XmlResultParser reads; no voice at all is error 11401.
 * Callbacks arrive on the main thread; cancel ends a session with none.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpeechEvaluator {

    static final int RATE = 16000;
    /** Bytes of one 20 ms frame. */
    static final int FRAME = RATE / 50 * 2;
    static final double VOICE_LEVEL = 1000;
    /** Seconds of voice one word of the text needs. */
    static final double SECONDS_PER_WORD = 0.35;
    public static final int ERROR_NO_VOICE = 11401;
    public static final int ERROR_AUDIO_RECORD = 20006;

    private final Map<String, String> params = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Session session;

    /**
     * The context and initListener are ignored here, and the evaluator is ready at once; the
     * iFlytek SDK reports its start-up through the listener's onInit.
     */
    public static SpeechEvaluator createEvaluator(Context context, Object initListener) {
        return new SpeechEvaluator();
    }

    /**
     * Every key is stored and true is returned, but a session reads only vad_bos, vad_eos,
     * speech_timeout and ise_audio_path; the iFlytek SDK also uses keys such as the language and
     * category for its scoring.
     */
    public synchronized boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    /**
     * The params argument is ignored here, so only values given earlier through setParameter take
     * effect, unlike the iFlytek SDK, which applies these extra parameters; a session still
     * running is marked cancelled and gives no result.
     */
    public synchronized void startEvaluating(String text, String params, EvaluatorListener listener) {
        if (session != null) {
            session.cancelled = true;
        }
        session = new Session(text, new HashMap<>(this.params), listener);
        new Thread(session, "ise-stand-in").start();
    }

    /** Ends the recording; the recorded audio is scored. */
    public synchronized void stopEvaluating() {
        if (session != null) {
            session.stopped = true;
        }
    }

    /** Ends the recording with no result. */
    public synchronized void cancel() {
        if (session != null) {
            session.cancelled = true;
            session = null;
        }
    }

    public synchronized boolean isEvaluating() {
        return session != null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private synchronized boolean finish(Session ended) {
        if (session != ended || ended.cancelled) {
            return false;
        }
        session = null;
        return true;
    }

    private long millis(Map<String, String> params, String key, long fallback) {
        try {
            return Long.parseLong(params.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** One recording, from startEvaluating to its result. */
    private final class Session implements Runnable {
        final String text;
        final Map<String, String> params;
        final EvaluatorListener listener;
        volatile boolean stopped;
        volatile boolean cancelled;

        Session(String text, Map<String, String> params, EvaluatorListener listener) {
            this.text = text;
            this.params = params;
            this.listener = listener;
        }

        @Override
        public void run() {
            long bos = millis(params, "vad_bos", 5000);
            long eos = millis(params, "vad_eos", 2000);
            long timeout = millis(params, "speech_timeout", 16000);
            int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), FRAME * 5);
            AudioRecord recorder;
            try {
                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
                recorder.startRecording();
            } catch (RuntimeException e) {
                deliver(null, new SpeechError(ERROR_AUDIO_RECORD, "录音失败"));
                return;
            }
            post(new Runnable() {
                public void run() {
                    listener.onBeginOfSpeech();
                }
            });
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            List<Boolean> voiced = new ArrayList<>();
            byte[] buffer = new byte[FRAME * 5];
            int lastVoice = -1;
            while (!stopped && !cancelled) {
                int n = recorder.read(buffer, 0, buffer.length);
                if (n < 0) {
                    break;
                }
                pcm.write(buffer, 0, n);
                byte[] all = pcm.toByteArray();
                double loudest = 0;
                for (int f = voiced.size(); (f + 1) * FRAME <= all.length; f++) {
                    double level = level(all, f * FRAME);
                    loudest = Math.max(loudest, level);
                    voiced.add(level >= VOICE_LEVEL);
                    if (level >= VOICE_LEVEL) {
                        lastVoice = f;
                    }
                }
                final int volume = (int) Math.min(30, loudest * 30 / 8000);
                final byte[] data = java.util.Arrays.copyOf(buffer, n);
                post(new Runnable() {
                    public void run() {
                        listener.onVolumeChanged(volume, data);
                    }
                });
                long recorded = voiced.size() * 20L;
                if (recorded >= timeout
                        || (lastVoice < 0 && recorded >= bos)
                        || (lastVoice >= 0 && recorded - (lastVoice + 1) * 20L >= eos)) {
                    break;
                }
            }
            recorder.stop();
            recorder.release();
            if (cancelled) {
                finish(this);
                return;
            }
            byte[] audio = pcm.toByteArray();
            save(audio, params.get("ise_audio_path"));
            post(new Runnable() {
                public void run() {
                    if (!cancelled) {
                        listener.onEndOfSpeech();
                    }
                }
            });
            if (lastVoice < 0) {
                deliver(null, new SpeechError(ERROR_NO_VOICE, "没有检测到声音"));
            } else {
                deliver(new EvaluatorResult(score(text, voiced)), null);
            }
        }

        private void deliver(final EvaluatorResult result, final SpeechError error) {
            post(new Runnable() {
                public void run() {
                    if (!finish(Session.this)) {
                        return;
                    }
                    if (result != null) {
                        listener.onResult(result, true);
                    } else {
                        listener.onError(error);
                    }
                }
            });
        }

        private void post(Runnable runnable) {
            main.post(runnable);
        }
    }

    /** Root mean square of the 20 ms frame at offset. */
    static double level(byte[] pcm, int offset) {
        long sum = 0;
        for (int i = offset; i + 1 < offset + FRAME; i += 2) {
            int s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (long) s * s;
        }
        return Math.sqrt(sum / (FRAME / 2.0));
    }

    static void save(byte[] audio, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(audio);
        } catch (Exception e) {
            // an unwritable path keeps no recording; the score stands
        }
    }

    /** The result XML: the text's sentences, each with its words and their scores (0-5). */
    static String score(String text, List<Boolean> voiced) {
        List<String[]> sentences = new ArrayList<>();
        List<String> contents = new ArrayList<>();
        int wordCount = 0;
        for (String sentence : text.trim().split("(?<=[.?!])\\s+")) {
            List<String> words = new ArrayList<>();
            for (String word : sentence.split("\\s+")) {
                String plain = word.replaceAll("[^A-Za-z0-9']", "");
                if (!plain.isEmpty()) {
                    words.add(plain);
                }
            }
            if (!words.isEmpty()) {
                sentences.add(words.toArray(new String[0]));
                contents.add(sentence.trim());
                wordCount += words.size();
            }
        }
        int first = voiced.indexOf(true);
        int last = voiced.lastIndexOf(true);
        int count = 0;
        for (boolean v : voiced) {
            if (v) count++;
        }
        double integrity = Math.min(1, count * 0.02 / (Math.max(1, wordCount) * SECONDS_PER_WORD));
        double fluency = (double) count / (last - first + 1);
        double total = 5 * (0.6 * integrity + 0.4 * fluency);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><xml_result><read_sentence><rec_paper>");
        xml.append(String.format(Locale.US, "<read_chapter content=\"%s\" total_score=\"%.2f\" integrity_score=\"%.2f\" fluency_score=\"%.2f\" is_rejected=\"%b\" word_count=\"%d\">",
                escape(text.trim()), total, 5 * integrity, 5 * fluency, count * 0.02 < 0.1 * wordCount * SECONDS_PER_WORD, wordCount));
        int index = 0;
        int span = last - first + 1;
        for (int s = 0; s < sentences.size(); s++) {
            String[] words = sentences.get(s);
            StringBuilder wordsXml = new StringBuilder();
            double sentenceScore = 0;
            for (String word : words) {
                int from = first + span * index / Math.max(1, wordCount);
                int to = first + span * (index + 1) / Math.max(1, wordCount);
                int wordVoice = 0;
                for (int i = from; i < to; i++) {
                    if (voiced.get(i)) wordVoice++;
                }
                double wordScore = Math.min(5, 5 * wordVoice * 0.02 / SECONDS_PER_WORD);
                sentenceScore += wordScore;
                wordsXml.append(String.format(Locale.US, "<word content=\"%s\" total_score=\"%.2f\" beg_pos=\"%d\" end_pos=\"%d\"/>",
                        escape(word), wordScore, from * 2, to * 2));
                index++;
            }
            xml.append(String.format(Locale.US, "<sentence content=\"%s\" total_score=\"%.2f\" word_count=\"%d\">",
                    escape(contents.get(s)), sentenceScore / words.length, words.length));
            xml.append(wordsXml).append("</sentence>");
        }
        return xml.append("</read_chapter></rec_paper></read_sentence></xml_result>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
