/*
 * start() opens the microphone synchronously, reporting MIC_ERROR to the listener if that fails,
 * and otherwise runs a capture thread that reads PCM, passes each chunk to the listener, the voice
 * detector and the encoder, and feeds the encoded bytes to the data listener. The thread ends when
 * stop() or pause() clears the running flag or a read fails, then releases the recorder and the
 * native encoder and detector state. Which end callbacks follow depends on the flag those two
 * methods set and on whether the read failed.
 */
package com.sybelio.library.engine.e;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.A17zuoye.voicetool.AudioTool;

/**
 * Captures the microphone (16-bit PCM at the set rate and channel config) on its own thread and
 * encodes it: each buffer goes to the listener as PCM, its volume is reported, the voice detector
 * tells speech start and end, and the encoded bytes go to the data listener. stop() ends the
 * capture and then calls the listener's finishRecording; pause() drops the capture without it.
 */
public class CodecFactory {

    private final String codec;
    private int sampleRate = 16000;
    private int channels = AudioFormat.CHANNEL_IN_MONO;
    private EncoderListener listener;
    private EncoderDataListener dataListener;
    /**
     * Read by the capture thread and cleared by stop, pause or a failed read; both flags are
     * volatile so the thread sees changes made from other threads.
     */
    private volatile boolean running;
    private volatile boolean finishOnStop;
    private Thread thread;

    private CodecFactory(String codec) {
        this.codec = codec;
    }

    public static CodecFactory create(String codec) {
        return new CodecFactory(codec);
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getChannels() {
        return channels;
    }

    public void setListener(EncoderListener listener) {
        this.listener = listener;
    }

    public void setDataListener(EncoderDataListener listener) {
        this.dataListener = listener;
    }

    /**
     * A second start while capturing returns at once. The listeners are captured here, so setting
     * new ones during a capture affects only the next start. The buffer is at least 3200 bytes
     * even when the platform minimum is smaller.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        final EncoderListener l = listener;
        final EncoderDataListener dl = dataListener;
        final int size = Math.max(AudioRecord.getMinBufferSize(sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT), 3200);
        AudioRecord created = null;
        try {
            created = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT, size);
            created.startRecording();
        } catch (Exception e) {
            if (created != null) {
                created.release();
            }
            if (l != null) {
                l.onEncodeError(new EncodeError(EncodeError.MIC_ERROR));
            }
            return;
        }
        final AudioRecord record = created;
        running = true;
        finishOnStop = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                AudioTool.opus_init(0);
                AudioTool.opus_set_chan(channels == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
                AudioTool.opus_set_freq(sampleRate);
                AudioTool.vad_init(3, 0, 0);
                if (l != null) {
                    l.onRecordBegin();
                }
                byte[] buf = new byte[size];
                boolean speaking = false;
                boolean failed = false;
                while (running) {
                    int n = record.read(buf, 0, buf.length);
                    // A negative read result is an error code, so the loop ends and onEncodeError
                    // is sent in place of onRecordEnd and finishRecording.
                    if (n < 0) {
                        failed = true;
                        running = false;
                        break;
                    }
                    if (n == 0) {
                        continue;
                    }
                    // Each chunk is copied into an array of exactly n bytes, because buf is reused
                    // by the next read.
                    byte[] pcm = new byte[n];
                    System.arraycopy(buf, 0, pcm, 0, n);
                    if (l != null) {
                        l.onPcmData(pcm, 0, n);
                        l.onVolumeChanged(volumeOf(pcm));
                        int vad = AudioTool.vad_cal(pcm, n);
                        // The speaking flag makes speech start and end alternate: a detector
                        // result of 0 fires onSpeechStart only when not speaking, and 1 or 2 fires
                        // onSpeechEnd only while speaking.
                        if (vad == 0 && !speaking) {
                            speaking = true;
                            l.onSpeechStart();
                        } else if ((vad == 1 || vad == 2) && speaking) {
                            speaking = false;
                            l.onSpeechEnd();
                        }
                    }
                    byte[] encoded = AudioTool.encode_pcm(pcm, n);
                    if (dl != null && encoded != null) {
                        dl.appendEncoded(encoded, 0, encoded.length);
                    }
                }
                try {
                    record.stop();
                } catch (Exception e) {
                }
                // The recorder and the native detector and encoder are freed before the end
                // callbacks, however the loop ended.
                record.release();
                AudioTool.vad_exit();
                AudioTool.opus_exit(0);
                if (l != null) {
                    if (failed) {
                        l.onEncodeError(new EncodeError(EncodeError.MIC_ERROR));
                        return;
                    }
                    l.onRecordEnd();
                    if (finishOnStop) {
                        l.finishRecording();
                    }
                }
            }
        }, "CodecFactory-" + codec);
        thread.start();
    }

    /** Ends the capture; the listener's finishRecording follows. */
    public void stop() {
        finishOnStop = true;
        running = false;
    }

    /** Drops the capture without finishing the recording. */
    public void pause() {
        // The flag is set before running is cleared so that the capture thread, which reads
        // finishOnStop after its loop, skips finishRecording.
        finishOnStop = false;
        running = false;
    }

    /** Loudness of 16-bit PCM as 0..100. */
    static int volumeOf(byte[] pcm) {
        // Root mean square of the little-endian 16-bit samples, scaled so 8000 maps to 100 and
        // capped there; a trailing odd byte is ignored and fewer than two bytes give 0. Example:
        // every sample 4000 gives rms 4000 and volume 50.
        long sum = 0;
        int samples = pcm.length / 2;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            int s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (long) s * s;
        }
        if (samples == 0) {
            return 0;
        }
        double rms = Math.sqrt(sum / (double) samples);
        return (int) Math.min(100, rms * 100 / 8000);
    }
}
