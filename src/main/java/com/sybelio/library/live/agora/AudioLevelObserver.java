/*
 * Turns captured microphone frames into a level value posted on EventBus as event 60113, at most
 * once per second. Playback frames are left unhandled.
 */
package com.sybelio.library.live.agora;

import com.sybelio.event.EventBus;

import io.agora.rtc.IAudioFrameObserver;

public class AudioLevelObserver implements IAudioFrameObserver {
    private static final int INTERVAL_MS = 1000;
    private long lastReportTime = System.currentTimeMillis();

    @Override
    public boolean onRecordFrame(byte[] bytes, int type, int samplesPerCall, int bytesPerSample, int channels) {
        long now = System.currentTimeMillis();
        // Each report is the mean square of the frame's signed bytes in decibels: bytes all equal
        // to 10 give 10*log10(100) = 20.
        if (now - lastReportTime > INTERVAL_MS) {
            lastReportTime = now;
            long sum = 0;
            for (int i = 0; i < bytes.length; i++)
                sum += bytes[i] * bytes[i];
            double amplitude = 10 * Math.log10((double) sum / (double) bytes.length);
            EventBus.post(new EventBus.Event(60113, amplitude + ""));
        }
        return true;
    }

    @Override
    public boolean onPlaybackFrame(byte[] bytes, int type, int samplesPerCall, int bytesPerSample, int channels) {
        return false;
    }
}
