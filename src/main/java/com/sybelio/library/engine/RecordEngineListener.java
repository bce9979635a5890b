package com.sybelio.library.engine;

/**
 * Events of a VoiceRecorder: recording begins and ends, each PCM buffer, the volume, the score
 * (JSON), a cancel or an error code.
 */
public interface RecordEngineListener {

    void onRecordBegin();

    void onRecordEnd();

    void onBufferData(byte[] data);

    void onVolumeChanged(int volume);

    void onResults(String results);

    void onCancel();

    void onError(int errorCode);
}
