package com.sybelio.library.engine.e;

import com.sybelio.library.engine.RecordControl;

/**
 * Events of the capture: begin and end, PCM read, volume (0-100), speech start and end as the
 * voice detector finds them, errors; finishRecording once the capture stopped.
 */
public interface EncoderListener extends RecordControl {

    void onRecordBegin();

    void onRecordEnd();

    void onVolumeChanged(int volume);

    void onSpeechStart();

    void onSpeechEnd();

    void onEncodeError(EncodeError error);
}
