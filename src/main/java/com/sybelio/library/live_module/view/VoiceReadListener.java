package com.sybelio.library.live_module.view;

/** What the voice-read and read-sentence panels ask of the room. */
public interface VoiceReadListener {
    /** The user starts reading the sample text aloud (scored). */
    void startRecognition();

    /** The recording stops (true: it was still recording). */
    void setRecording(boolean isRecording);

    /** A read sentence was recorded to the file resName, time ms long: upload and submit it. */
    void submitRecordedAudio(String resName, long time);

    /** The panel asks to leave the room. */
    void onInterfaceClose();
}
