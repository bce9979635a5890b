/*
 * Captures mono 16-bit PCM through AudioRecord, with noise suppression, gain control and echo
 * cancellation where available. InitRecording builds the recorder, StartRecording attaches effects
 * and starts capture, RecordAudio copies one block into a direct ByteBuffer, and StopRecording
 * frees everything. The later steps dereference _audioRecord, so they need that order. RecordAudio
 * and StopRecording share a ReentrantLock, so a read never overlaps release. _doRecInit makes the
 * reading thread raise its priority on the first read after each stop. Failures return negative
 * values, some also raising warning 11 on RtmpClientMgr.
 */
package info.emm.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

class EmmAudioRecord {

    final String logTag = "audio";

    private Context _context;

    private AudioRecord _audioRecord = null;
    private Object _audioGainObj = null;
    private Object _audioNSObj = null;
    private Object _audioAECObj = null;

    /**
     * Receives each block read. It has the same 960-byte size as _tempBufRec, which put copies
     * into it in full.
     */
    private ByteBuffer _recBuffer;
    private byte[] _tempBufRec;

    private final ReentrantLock _recLock = new ReentrantLock();
    /**
     * True after construction and after every stop. RecordAudio clears it once it has raised the
     * calling thread's priority.
     */
    private boolean _doRecInit = true;
    private boolean _isRecording = false;

    /**
     * Samples per 5 ms block, returned by InitRecording and RecordAudio on success.
     */
    private int _bufferedRecSamples = 0;

    EmmAudioRecord() {
        try {
            _recBuffer = ByteBuffer.allocateDirect(960);
        } catch (Exception e) {
            DoLog(e.getMessage());
        }
        _tempBufRec = new byte[960];
    }

    /**
     * The audioSource argument is always replaced by the model check below. Returns the block size
     * in samples, or -1 when the recorder cannot be created or initialised.
     */
    private int InitRecording(int audioSource, int sampleRate) {
        int channels = 1;
        int bytesPerSample = 2;

        // 6 = VOICE_RECOGNITION on Nexus 4, 7 = VOICE_COMMUNICATION elsewhere
        if (Build.MODEL.equalsIgnoreCase("Nexus 4")) {
            audioSource = 6;
        } else {
            audioSource = 7;
        }

        // getMinBufferSize already returns bytes, so the channels times bytesPerSample factor of 2
        // doubles the platform minimum. If the rate is unsupported it returns a negative error,
        // and the constructor below then throws.
        final int bufferSize = channels * bytesPerSample
                * AudioRecord.getMinBufferSize(sampleRate, 16, 2);

        // Samples in 5 ms. Example: 48000 Hz gives 240 samples (480 bytes of mono 16-bit), and
        // 16000 Hz gives 80.
        _bufferedRecSamples = sampleRate / 200;
        // Releasing any previous recorder and its effects first lets InitRecording be called again
        // without keeping the old native session alive.
        if (_audioRecord != null) {
            _audioRecord.release();
            _audioRecord = null;
        }

        if (Build.VERSION.SDK_INT >= 16) {
            if (_audioNSObj != null) {
                NoiseSuppressor nsObj = (NoiseSuppressor) _audioNSObj;
                if (nsObj != null) {
                    try {
                        nsObj.release();
                        _audioNSObj = null;
                    } catch (Exception e) {
                        Log.e(logTag, e.toString());
                    }
                }
            }
            if (_audioGainObj != null) {
                AutomaticGainControl gainObj = (AutomaticGainControl) _audioGainObj;
                if (gainObj != null) {
                    try {
                        gainObj.release();
                        _audioGainObj = null;
                    } catch (Exception e) {
                        Log.e(logTag, e.toString());
                    }
                }
            }

            if (_audioAECObj != null) {
                AcousticEchoCanceler aecObj = (AcousticEchoCanceler) _audioAECObj;
                if (aecObj != null) {
                    try {
                        aecObj.release();
                        _audioAECObj = null;
                    } catch (Exception e) {
                        Log.e(logTag, e.toString());
                    }
                }
            }
        }

        // Create the AudioRecord object
        try {
            // A bad size or rate throws here. It is returned as -1 with a debug log and no
            // warning.
            _audioRecord = new AudioRecord(audioSource, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (Exception e) {
            DoLog(e.getMessage());
            return -1;
        }

        // A recorder can be constructed yet remain uninitialised. Only this failure raises warning
        // 11.
        if (_audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(logTag, "Could not initialize recording");
            RtmpClientMgr.getInstance().onWarning(11);
            return -1;
        }
        return _bufferedRecSamples;
    }

    /** Start recording using the AudioRecord API */
    @SuppressLint("NewApi")
    private int StartRecording() {
        // Needs a successful InitRecording. Effects are tried only on SDK 16 or later, and only
        // when the effects JNI library exists in the vendor or system lib directory. Each effect
        // is created on this recorder's audio session.
        if (Build.VERSION.SDK_INT >= 16) {
            File nsFile1 = new File("/vendor/lib/libaudioeffect_jni.so");
            File nsFile2 = new File("/system/lib/libaudioeffect_jni.so");
            if (nsFile1.exists() || nsFile2.exists()) {
                NoiseSuppressor nsObj = null;
                try {
                    if (NoiseSuppressor.isAvailable()) {
                        // A field is assigned only after setEnabled succeeds. If anything after
                        // create throws, the half-built effect is released and the field keeps its
                        // previous value.
                        nsObj = NoiseSuppressor.create(_audioRecord
                                .getAudioSessionId());
                        nsObj.setEnabled(true);
                        _audioNSObj = nsObj;
                    }
                } catch (Exception ex) {
                    if (nsObj != null)
                        try {
                            nsObj.release();
                        } catch (Exception e) {
                            Log.e(logTag, e.toString());
                        }
                    Log.e(logTag, ex.toString());
                }

                AutomaticGainControl gainObj = null;
                try {
                    if (AutomaticGainControl.isAvailable()) {
                        gainObj = AutomaticGainControl.create(_audioRecord
                                .getAudioSessionId());
                        // Gain control is created but left disabled, while noise suppression and
                        // echo cancellation are enabled.
                        gainObj.setEnabled(false);
                        _audioGainObj = gainObj;
                    }
                } catch (Exception ex) {
                    if (gainObj != null)
                        try {
                            gainObj.release();
                        } catch (Exception e) {
                            Log.e(logTag, e.toString());
                        }
                    Log.e(logTag, ex.toString());
                }

                AcousticEchoCanceler aecObj = null;
                try {
                    if (AcousticEchoCanceler.isAvailable()) {
                        aecObj = AcousticEchoCanceler.create(_audioRecord
                                .getAudioSessionId());
                        aecObj.setEnabled(true);
                        _audioAECObj = aecObj;
                    }
                } catch (Exception ex) {
                    if (aecObj != null)
                        try {
                            aecObj.release();
                        } catch (Exception e) {
                            Log.e(logTag, e.toString());
                        }
                    Log.e(logTag, ex.toString());
                }
            }
        }
        // start recording
        try {
            // startRecording throws IllegalStateException on an uninitialised recorder. That path
            // returns -1 with warning 11 and leaves _isRecording false.
            _audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e(logTag, "Could not startRecording");
            RtmpClientMgr.getInstance().onWarning(11);
            return -1;
        }

        // Any state other than recording only logs and raises warning 11; the method still sets
        // _isRecording and returns 0.
        if (_audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            Log.e(logTag,
                    "Could not startRecording "
                            + _audioRecord.getRecordingState());
            RtmpClientMgr.getInstance().onWarning(11);
        }
        _isRecording = true;
        return 0;
    }

    @SuppressLint("NewApi")
    private int StopRecording() {
        // Holding the lock for the whole teardown means RecordAudio either finishes its read first
        // or later sees _audioRecord null and returns -2. A recorder must exist, since it is
        // dereferenced first.
        _recLock.lock();
        try {
            // only stop if we are recording
            if (_audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                // stop recording
                try {
                    _audioRecord.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    // Returning here skips the release below, so the recorder and effects stay
                    // allocated and _isRecording keeps its value. The finally block still sets
                    // _doRecInit and unlocks.
                    return -1;
                }
            }

            // Release the AudioRecord so that it can be used by others
            _audioRecord.release();
            _audioRecord = null;

            if (Build.VERSION.SDK_INT >= 16) {
                if (_audioNSObj != null) {
                    NoiseSuppressor nsObj = (NoiseSuppressor) _audioNSObj;
                    if (nsObj != null) {
                        try {
                            nsObj.release();
                            _audioNSObj = null;
                        } catch (Exception e) {
                            Log.e(logTag, e.toString());
                        }
                    }
                }
                if (_audioGainObj != null) {
                    AutomaticGainControl nsObj = (AutomaticGainControl) _audioGainObj;
                    if (nsObj != null) {
                        try {
                            nsObj.release();
                            _audioGainObj = null;
                        } catch (Exception e) {
                            Log.e(logTag, e.toString());
                        }
                    }
                }
                if (_audioAECObj != null) {
                    AcousticEchoCanceler nsObj = (AcousticEchoCanceler) _audioAECObj;
                    if (nsObj != null) {
                        try {
                            nsObj.release();
                            _audioAECObj = null;
                        } catch (Exception e) {
                            Log.e(logTag, e.toString());
                        }
                    }
                }
            }
        } finally { // Ensure we always unlock, both for success, exception or
                    // error return.
            _doRecInit = true;
            _recLock.unlock();
        }
        _isRecording = false;
        return 0;
    }

    /**
     * lengthInBytes is read into the 960-byte _tempBufRec. Returns -2 once stopped, -1 on a short
     * read, and otherwise the block size in samples. A caught exception is logged and also yields
     * the block size.
     */
    private int RecordAudio(int lengthInBytes) {
        _recLock.lock();

        try {
            if (_audioRecord == null) {
                return -2; // We have probably de-initialized in the
                           // meantime
            }

            // Thread priority applies to the calling thread, so it is raised on the first read
            // after construction or after each stop, on whichever thread reads.
            if (_doRecInit) {
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                } catch (Exception e) {
                    DoLog("Set rec thread priority failed: " + e.getMessage());
                }

                _doRecInit = false;
            }

            // The whole 960-byte array is copied, so only the first readBytes bytes are new.
            // Example: a 480-byte request leaves bytes 480 to 959 from an earlier read.
            _recBuffer.rewind();
            int readBytes = _audioRecord.read(_tempBufRec, 0, lengthInBytes);
            _recBuffer.put(_tempBufRec);
            // read returns either a negative error code or a shorter count. Both are reported as
            // -1, after the copy into _recBuffer has already happened.
            if (readBytes != lengthInBytes) {
                return -1;
            }
            return _bufferedRecSamples;
        } catch (Exception e) {
            DoLogErr("RecordAudio try failed: " + e.getMessage());
        } finally {
            // Ensure we always unlock, both for success, exception or error
            // return.
            _recLock.unlock();
        }
        return _bufferedRecSamples;
    }

    private void DoLog(String msg) {
        Log.d(logTag, msg);
    }

    private void DoLogErr(String msg) {
        Log.e(logTag, msg);
    }
}
