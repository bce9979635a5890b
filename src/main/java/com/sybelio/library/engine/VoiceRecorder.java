package com.sybelio.library.engine;

import com.sybelio.library.engine.c.CloudResult;
import com.sybelio.library.engine.c.RecordResult;

/**
 * A speech-scoring recorder: records the child reading a sentence and has it scored; events go to
 * the RecordEngineListener given to startRecording.
 */
public interface VoiceRecorder {

    boolean isActive();

    void setParameter(String key, String value);

    void startRecording(String sentence, RecordEngineListener listener);

    void stopRecording();

    void cancelRecording();

    void pauseRecording();

    /** How the last recording and its streamed scoring went. */
    RecordResult getResult();

    /** How the last upload to the scoring service went. */
    CloudResult getCloudResult();
}
