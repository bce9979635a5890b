package com.sybelio.library.engine;

/**
 * What the capture side hands a recorder: PCM as it is read (data, offset, length) and the end of
 * the capture.
 */
public interface RecordControl {

    void onPcmData(byte[] data, int offset, int length);

    void finishRecording();
}
