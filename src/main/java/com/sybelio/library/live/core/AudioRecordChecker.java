/*
 * Probes microphone access by opening a 44.1 kHz stereo 16-bit PCM recorder on the mic source,
 * trying to start it, and returning whether it actually entered the recording state; the recorder
 * is released on both outcomes.
 */
package com.sybelio.library.live.core;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

@Deprecated
public class AudioRecordChecker {

    public static boolean canRecordAudio(Context context) {
        // Each stereo frame at this encoding is 4 bytes (2 channels × 2 bytes), and
        // getMinBufferSize returns the smallest buffer in bytes for this rate and layout.
        int frequency = 44100;
        int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        //Encoding PCM 16 bits per sample.
        int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
        //Number of bytes
        int bufferSize = AudioRecord.getMinBufferSize(frequency, channelConfig, audioEncoding);
        //Instantiate the AudioRecord
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,
                channelConfig, audioEncoding, bufferSize);
        try {
            // A failure to start is caught and printed, which leaves the state not RECORDING, so
            // the check below returns false.
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        //checking the recording state
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            return false;
        } else {
            //success
            audioRecord.stop();
            audioRecord.release();
        }
        return true;
    }
}
