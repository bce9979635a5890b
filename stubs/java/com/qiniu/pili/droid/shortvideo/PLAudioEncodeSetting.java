/*
 * Stand-in for the Qiniu PLDroidShortVideo SDK (not served): called members only.
 * Audio encoder settings; the stand-in keeps the raw 16-bit PCM.
 */
package com.qiniu.pili.droid.shortvideo;

public class PLAudioEncodeSetting {

    public PLAudioEncodeSetting setHWCodecEnabled(boolean enabled) {
        return this;
    }

    public PLAudioEncodeSetting setChannels(int channels) {
        return this;
    }

    public PLAudioEncodeSetting setBitrate(int bitrate) {
        return this;
    }

    public PLAudioEncodeSetting setSampleRate(int sampleRate) {
        return this;
    }
}
