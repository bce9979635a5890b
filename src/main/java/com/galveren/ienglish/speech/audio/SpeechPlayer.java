/*
 * Streams a PCM byte array to an AudioTrack: setAudioConfig and setAudioData must come before
 * prepare, which builds the track, and prepare must come before play, which starts a writer
 * thread. A generation counter, bumped by each play, lets a newer play or a stop end an older
 * thread's write loop. stop and release hold the player's lock, and the writer thread's
 * end-of-data stop takes the same lock. State changes reach the handler's thread as messages.
 */
package com.galveren.ienglish.speech.audio;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

/**
 * Plays a recording (raw PCM) through an AudioTrack on its own thread and reports each state to
 * the handler as message MSG_STATE with the state in obj: 0 not ready, 1 prepared, 2 playing,
 * 4 stopped (also when the end is reached).
 */
public class SpeechPlayer {
    public static final int MSG_STATE = 16;
    public static final int UNINIT = 0;
    public static final int PREPARED = 1;
    public static final int PLAYING = 2;
    public static final int STOPPED = 4;

    private final Handler handler;
    private AudioConfig config;
    private byte[] data;
    private AudioTrack track;
    private volatile boolean stopped;
    private volatile int generation;

    public SpeechPlayer(Handler handler) {
        this.handler = handler;
    }

    public void setAudioConfig(AudioConfig config) {
        this.config = config;
    }

    public void setAudioData(byte[] data) {
        this.data = data;
    }

    public void prepare() {
        if (config == null || data == null) {
            report(UNINIT);
            return;
        }
        if (track != null) {
            track.release();
        }
        // The buffer is the device minimum for this format but at least 2048 bytes, so a negative
        // error code from getMinBufferSize also yields 2048.
        int size = Math.max(AudioTrack.getMinBufferSize(config.sampleRate, config.channel, config.format), 2048);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, config.sampleRate, config.channel, config.format, size, AudioTrack.MODE_STREAM);
        report(PREPARED);
    }

    public void play() {
        if (track == null) {
            report(UNINIT);
            return;
        }
        final int gen;
        synchronized (this) {
            stopped = false;
            // Each play takes a new generation; the thread of an earlier play sees the mismatch
            // and stops writing after its current chunk.
            gen = ++generation;
        }
        final AudioTrack playing = track;
        final byte[] pcm = data;
        new Thread(new Runnable() {
            public void run() {
                playing.play();
                report(PLAYING);
                // Writes in 4096-byte chunks, so a 10000-byte clip goes out as 4096, 4096 and 1808
                // bytes; the stop flag and generation are checked between chunks.
                for (int i = 0; i < pcm.length && !stopped && gen == generation; i += 4096) {
                    playing.write(pcm, i, Math.min(4096, pcm.length - i));
                }
                synchronized (SpeechPlayer.this) {
                    // Only the thread of the latest play stops the track at the end, so a
                    // superseded thread cannot stop a newer playback.
                    if (gen == generation) {
                        stop();
                    }
                }
            }
        }, "speech-player").start();
    }

    public synchronized void stop() {
        stopped = true;
        if (track != null) {
            track.stop();
            report(STOPPED);
        }
    }

    public synchronized void release() {
        stop();
        if (track != null) {
            track.release();
            track = null;
        }
    }

    private void report(int state) {
        if (handler != null) {
            Message.obtain(handler, MSG_STATE, state).sendToTarget();
        }
    }
}
