/*
 * Stand-in for the Qiniu PLDroidShortVideo SDK (not served): called members only.
 * Records sections from the microphone (no camera picture): each section's 16-bit PCM goes to
 * the audio frame listener and into the section file under the record setting's cache dir.
 */
package com.qiniu.pili.droid.shortvideo;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.opengl.GLSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PLShortVideoRecorder {

    private PLRecordStateListener stateListener;
    private volatile PLAudioFrameListener frameListener;
    private PLMicrophoneSetting microphone;
    private PLRecordSetting recordSetting;
    private final List<File> sections = new ArrayList<>();
    private final List<Long> durations = new ArrayList<>();
    private volatile boolean recording;
    private Thread thread;

    public void setRecordStateListener(PLRecordStateListener listener) {
        stateListener = listener;
    }

    public void setAudioFrameListener(PLAudioFrameListener listener) {
        frameListener = listener;
    }

    /**
     * Only the microphone and record settings are kept; the preview, camera, video, audio and
     * beauty settings are ignored here, where the SDK uses them to set up camera capture and
     * encoding.
     */
    public void prepare(GLSurfaceView preview, PLCameraSetting camera, PLMicrophoneSetting microphone,
                        PLVideoEncodeSetting video, PLAudioEncodeSetting audio, PLFaceBeautySetting beauty,
                        PLRecordSetting record) {
        this.microphone = microphone;
        this.recordSetting = record;
    }

    /**
     * Empty in this stub, so the speed is ignored, while the SDK records at the given speed.
     */
    public void setRecordSpeed(double speed) {
    }

    /**
     * Opens nothing and reports ready at once; in the SDK, resume starts the camera preview and
     * capture before onReady arrives.
     */
    public void resume() {
        if (stateListener != null) {
            stateListener.onReady();
        }
    }

    public void pause() {
        if (recording) {
            endSection();
        }
    }

    /** Starts a section written to the cache dir under that name; false if the microphone can't open. */
    public synchronized boolean beginSection(String name) {
        if (recording || microphone == null || recordSetting == null) {
            return false;
        }
        final int rate = microphone.sampleRate;
        final int size = Math.max(AudioRecord.getMinBufferSize(rate, microphone.channelConfig, AudioFormat.ENCODING_PCM_16BIT), 2048);
        final AudioRecord record;
        final FileOutputStream out;
        final File file = new File(recordSetting.videoCacheDir, name);
        try {
            file.getParentFile().mkdirs();
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, microphone.channelConfig, AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
            out = new FileOutputStream(file);
        } catch (Exception e) {
            return false;
        }
        recording = true;
        final long start = System.currentTimeMillis();
        if (stateListener != null) {
            stateListener.onRecordStarted();
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[size];
                try {
                    while (recording) {
                        int n = record.read(buf, 0, buf.length);
                        if (n < 0) {
                            if (frameListener != null) {
                                frameListener.onAudioRecordFailed(n);
                            }
                            break;
                        }
                        if (n > 0) {
                            out.write(buf, 0, n);
                            PLAudioFrameListener l = frameListener;
                            if (l != null) {
                                byte[] frame = new byte[n];
                                System.arraycopy(buf, 0, frame, 0, n);
                                l.onAudioFrameAvailable(frame, n);
                            }
                        } else {
                            Thread.sleep(10);
                        }
                    }
                    out.close();
                } catch (Exception e) {
                    // the section ends with what was written
                }
                record.stop();
                record.release();
                long inc = (System.currentTimeMillis() - start) * 1000;
                synchronized (PLShortVideoRecorder.this) {
                    sections.add(file);
                    durations.add(inc);
                }
                if (stateListener != null) {
                    stateListener.onSectionIncreased(inc, total(), sections.size());
                    stateListener.onRecordStopped();
                    if (recordSetting.maxRecordDuration > 0 && total() >= recordSetting.maxRecordDuration) {
                        stateListener.onRecordCompleted();
                    }
                }
            }
        }, "PLShortVideoRecorder");
        thread.start();
        return true;
    }

    public void endSection() {
        recording = false;
    }

    private synchronized long total() {
        long t = 0;
        for (long d : durations) {
            t += d;
        }
        return t;
    }

    public synchronized void deleteLastSection() {
        if (sections.isEmpty()) {
            return;
        }
        File last = sections.remove(sections.size() - 1);
        long dec = durations.remove(durations.size() - 1);
        last.delete();
        if (stateListener != null) {
            stateListener.onSectionDecreased(dec, total(), sections.size());
        }
    }

    public void destroy(boolean clearSections) {
        recording = false;
        if (clearSections) {
            for (File f : sections) {
                f.delete();
            }
        }
    }
}
