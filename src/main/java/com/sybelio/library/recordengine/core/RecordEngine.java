package com.sybelio.library.recordengine.core;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.error.DownloadError;
import com.sybelio.utils.AppContextHolder;

import java.io.File;

/**
 * Plain voice recorder (no scoring) to an audio file: the microphone check of the AI course's oral
 * test, the web pages' simple recording and the live class's voice messages. The observer gets the
 * elapsed time (ms) every 100 ms, the finished file when stopRecord() ends it, or an error (14: no
 * record permission, 15: the recorder failed).
 */
public class RecordEngine {

    public enum RecordState { Null, Start, Stop }

    public static final int ERROR_NO_PERMISSION = 14;
    public static final int ERROR_RECORD = 15;

    private static RecordEngine instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private GetResourcesObserver observer;
    private File file;
    private long startTime;
    private RecordState state = RecordState.Null;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (state == RecordState.Start && observer != null) {
                observer.onProgress((int) (System.currentTimeMillis() - startTime), file.getAbsolutePath());
                handler.postDelayed(this, 100);
            }
        }
    };

    public static synchronized RecordEngine getInstance() {
        if (instance == null) {
            instance = new RecordEngine();
        }
        return instance;
    }

    public static RecordEngine getInstance(String name) {
        return getInstance();
    }

    public RecordState getRecordState() {
        return state;
    }

    /** Records into a new file of the cache folder. */
    public void startRecord(GetResourcesObserver observer) {
        startRecord(observer, new File(CacheManager.getInstance().getCacheDirectory(), "record_" + System.currentTimeMillis() + ".amr").getAbsolutePath());
    }

    public void startRecord(GetResourcesObserver observer, String filePath) {
        release();
        this.observer = observer;
        file = new File(filePath);
        if (AppContextHolder.getContext().checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            observer.onResourcesError(filePath, new DownloadError(ERROR_NO_PERMISSION, "no record permission"));
            return;
        }
        try {
            file.getParentFile().mkdirs();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            observer.onResourcesError(filePath, new DownloadError(ERROR_RECORD, String.valueOf(e)));
            return;
        }
        startTime = System.currentTimeMillis();
        state = RecordState.Start;
        handler.post(ticker);
    }

    /** Ends the recording; the observer gets the file. */
    public void stopRecord() {
        if (state != RecordState.Start) {
            return;
        }
        state = RecordState.Stop;
        handler.removeCallbacks(ticker);
        GetResourcesObserver o = observer;
        try {
            recorder.stop();
        } catch (Exception e) {
            // a recording too short to hold audio: the file stays empty
        }
        recorder.release();
        recorder = null;
        if (o != null) {
            o.onResourcesCompleted(file.getAbsolutePath(), new CompletedResource(file));
        }
    }

    public void release() {
        handler.removeCallbacks(ticker);
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Exception e) {
            }
            recorder = null;
        }
        if (state == RecordState.Start) {
            state = RecordState.Stop;
        }
    }
}
