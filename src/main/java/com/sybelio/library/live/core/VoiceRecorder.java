/*
 * Records voice through RecordEngine into a named file in the CacheManager cache directory, capped
 * at MAX_RECORD_SECONDS. startRecording builds the file name and starts the engine, then starts a
 * java.util.Timer and stamps startTimeMillis. Its task runs once per second on the timer's own
 * thread, where it reports the last seconds and forces a finish at the cap. finishRecording and
 * getDurationSeconds stop the engine and return whole seconds or the status codes 400 and 401.
 * cancelRecording instead releases the engine and deletes the file. The GetResourcesObserver
 * callbacks that this object receives as the engine's observer are no-ops.
 */
package com.sybelio.library.live.core;

import android.content.Context;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.error.DownloadError;
import com.sybelio.library.recordengine.core.RecordEngine;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音类
 */
public class VoiceRecorder implements GetResourcesObserver
{
    /**
     * 录音文件存储目录
     */
    static final String RECORD_DIR = "voice";
    /**
     * 录音文件前缀
     */
    static final String FILE_PREFIX = "";

    public static final int MAX_RECORD_SECONDS = 60;
    public static final int WARNING_SECONDS = 10;
    public static final int TICK_INTERVAL_MS = 1000;
    /**
     * 录音引擎
     */
    private RecordEngine recordEngine;
    /**
     * 当前是否正在录音
     */
    private boolean recording = false;
    /**
     * 录音文件路径
     */
    private String filePath = null;

    /**
     * 存储的名字
     */
    private String fileName = null;

    /**
     * 音量
     */
    private int volumeLevel = 100;

    private File recordFile;

    private Context context;

    private Timer timer;

    private RecordTimerTask timerTask;

    private RecordListener listener;

    /** 录音起始时间 */
    public long startTimeMillis;

    private static final int MISC_CODE = 272;

    public VoiceRecorder()
    {
        recordEngine = RecordEngine.getInstance("");
    }

    /**
     * Written by the timer thread and reset by startTimer on the caller's thread.
     */
    private int elapsedSeconds = 0;

    public class RecordTimerTask extends TimerTask
    {
        @Override
        public void run()
        {
            // Tick n runs about n seconds after startTimer with elapsedSeconds equal to n. Ticks
            // 51–60 report 9 down to 0 seconds, and tick 61 stops the timer and calls
            // onRecordFinished(true). The counter advances only inside the listener check, so
            // without a listener it stays at 0.
            if (elapsedSeconds <= MAX_RECORD_SECONDS)
            {
                Log.e("MyTimerTask", "mCurrentRecordTime:" + elapsedSeconds);
                if (listener != null)
                {
                    int remainSeconds = MAX_RECORD_SECONDS - elapsedSeconds;
                    if (remainSeconds >= 0 && remainSeconds < WARNING_SECONDS)
                    {
                        listener.onRemainingTime(MAX_RECORD_SECONDS - elapsedSeconds);
                    }
                    elapsedSeconds = elapsedSeconds + 1;
                }
            }
            else
            {
                stopTimer();
                if (listener != null)
                {
                    listener.onRecordFinished(true);
                }
            }
        }
    }

    public void startTimer()
    {
        // Cancelling first guarantees at most one timer per recorder.
        stopTimer();
        timer = new Timer();
        timerTask = new RecordTimerTask();
        elapsedSeconds = 0;
        timer.schedule(timerTask, 0, TICK_INTERVAL_MS);
    }

    public void stopTimer()
    {
        if (timer != null)
        {
            // cancel stops future runs but not a run already in progress, so one last callback may
            // still arrive.
            timer.cancel();
            timer.purge();
            timer = null;
            timerTask.cancel();
        }
    }

    /**
     * 开始录音，返回录音文件路径
     */
    public String startRecording(Context context, String prefixName)
    {
        // Two recordings with the same prefix started within one second share a name and therefore
        // a file.
        recordFile = null;
        this.context = context;
        recording = true;
        fileName = buildFileName(prefixName);
        filePath = CacheManager.getInstance().getCacheDirectory() + File.separator + fileName;
        recordFile = new File(filePath);

        // startTimeMillis is taken after the engine and timer start, so durations exclude engine
        // start-up time.
        recordEngine.startRecord(this, filePath);
        startTimer();
        startTimeMillis = System.currentTimeMillis(); // 录音起始时间
        return recordFile != null ? recordFile.getAbsolutePath() : null;
    }

    /**
     * 取消录音，删除缓存文件。
     * 
     */
    public void cancelRecording()
    {
        // Errors are swallowed so cancelling always proceeds; recording stays true if there is no
        // engine.
        if (recordEngine != null)
        {
            try
            {
                stopTimer();
                releaseEngine();
                // 删除缓存文件。
                if ((recordFile != null) && recordFile.exists() && !recordFile.isDirectory())
                {
                    recordFile.delete();
                }
            }
            catch (IllegalStateException e)
            {
            }
            catch (RuntimeException e)
            {
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            recording = false;
        }
    }

    /**
     * 停止录音，返回录音时长（秒）。
     */
    public int finishRecording()
    {
        // Passing false makes the duration the wall-clock time since startTimeMillis.
        stopTimer();
        return getDurationSeconds(false);
    }

    /**
     * 停止录音，返回录音时长（秒）。
     */
    public int getDurationSeconds(boolean needStopTimer)
    {
        // Durations lie in 0–60, so the codes 400 (no file) and 401 (empty file, deleted) cannot
        // be mistaken for a length. With needStopTimer the result is always 60; otherwise 45,700
        // ms gives 45, capped at 60. Returns 0 if there is no engine or anything throws.
        int roundedSeconds;
        if (recordEngine != null)
        {
            try
            {
                recording = false;
                recordEngine.stopRecord();

                // 检查是否录制文件
                if ((recordFile == null) || !recordFile.exists() || !recordFile.isFile())
                {
                    return 400;
                }
                // 检查录制文件的大小
                if (recordFile.length() == 0)
                {
                    recordFile.delete();
                    return 401;
                }
                else
                {
                    int miseconds = 0;
                    if (needStopTimer)
                    {
                        stopTimer();
                        miseconds = MAX_RECORD_SECONDS;
                    }
                    else
                    {
                        miseconds = (int) (System.currentTimeMillis() - startTimeMillis) / 1000;
                    }
                    roundedSeconds = miseconds > MAX_RECORD_SECONDS ? MAX_RECORD_SECONDS : miseconds;
                    return roundedSeconds;
                }
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 释放录音引擎
     */
    public void releaseEngine()
    {
        // recordEngine is set in the constructor, so this is non-null here; cancelRecording calls
        // it as well.
        recordEngine.release();
    }

    @Override
    protected void finalize() throws Throwable
    {
        // The engine is released again at garbage collection, as a last resort when no explicit
        // release happened.
        super.finalize();
        if (recordEngine != null)
        {
            try
            {
                Log.e("finalize Recording1", "" + recording);
                recordEngine.release();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成文件名
     */
    private String buildFileName(String prefixName)
    {
        // Time.toString() starts with the compact local date and time (YYYYMMDDTHHMMSS); the first
        // 15 characters keep exactly that part.
        Time now = new Time();
        now.setToNow();
        String time = now.toString();
        return prefixName + time.substring(0, 15) + "";
    }

    public boolean isRecording()
    {
        return recording;
    }

    /**
     * 获取录音文件路径
     * */
    public String getFilePath()
    {
        return filePath;
    }

    /**
     * 获取录音文件名称
     * */
    public String getFileName()
    {
        return fileName;
    }

    public static boolean isExternalStorageMounted()
    {
        // True only when primary external storage is mounted read-write.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public void setRecordListener(RecordListener listener)
    {
        this.listener = listener;
    }

    /**
     * Both callbacks arrive on the Timer thread, not the main thread, so UI work must be posted by
     * the implementer.
     */
    public interface RecordListener
    {
        public void onRemainingTime(int seconds);

        public void onRecordFinished(boolean force);
    }

    /**
     * These three observer callbacks do nothing; this object is passed to startRecord only to
     * satisfy the engine's observer parameter.
     */
    @Override
    public void onProgress(int progress, String filePath)
    {

    }

    @Override
    public void onResourcesCompleted(String filePath, CompletedResource completedResource)
    {
    }

    @Override
    public void onResourcesError(String filePath, DownloadError error)
    {

    }
}
