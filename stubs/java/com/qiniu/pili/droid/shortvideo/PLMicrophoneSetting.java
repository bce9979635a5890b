/*
 * Stand-in for the Qiniu PLDroidShortVideo SDK (not served): called members only.
 * Microphone format of the recorder.
 */
package com.qiniu.pili.droid.shortvideo;

import android.media.AudioFormat;

public class PLMicrophoneSetting {

    int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    int sampleRate = 44100;

    public PLMicrophoneSetting setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
        return this;
    }

    public PLMicrophoneSetting setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }
}
