/*
 * Stand-in for the Qiniu PLDroidShortVideo SDK (not served): called members only.
 * Gets the microphone's PCM frames while a section records.
 */
package com.qiniu.pili.droid.shortvideo;

public interface PLAudioFrameListener {

    void onAudioFrameAvailable(byte[] data, long size);

    void onAudioRecordFailed(int err);
}
