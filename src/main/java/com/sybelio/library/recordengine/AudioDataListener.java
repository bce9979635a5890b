package com.sybelio.library.recordengine;

/**
 * Gets a recorder's audio as it is captured: the start of a recording, each raw PCM buffer
 * (data, start offset, end offset), and buffers after the engine's own processing.
 */
public interface AudioDataListener {

    void onRecordStart();

    void onAudioData(byte[] data, int startOffset, int endOffset);

    void onProcessedAudioData(byte[] data, int startOffset, int endOffset);
}
