package com.galveren.ienglish.speech.audio;

/** How SpeechPlayer plays raw PCM: the sample rate, the channel setting and the sample encoding (AudioFormat values). */
public class AudioConfig {
    public int sampleRate;
    public int channel;
    public int format;
}
