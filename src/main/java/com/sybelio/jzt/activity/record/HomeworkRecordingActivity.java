/*
 * Records microphone audio into one cache file, measures its length in whole seconds, uploads it,
 * and hands the result back through the event bus. A tap goes to startRecording or stopRecording
 * depending on whether recorder is set. stopRecording runs from a second tap or from the delayed
 * stopAtMax task, and then starts the upload. The upload answers through onResourcesCompleted or
 * onResourcesError, because this activity is the upload observer.
 */
package com.sybelio.jzt.activity.record;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UploadResource;
import com.sybelio.download.UploadResourceParams;
import com.sybelio.error.DownloadError;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.activity.takeimage.TakeImageEvent;
import com.sybelio.jzt.api.ApiUrl;
import com.sybelio.jzt.bean.HomeworkUploadInfo;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The voice panel a page opens (showVoicePanel; native_recorder): one tap starts recording, the
 * next ends it (or audio_size_max seconds do). A recording shorter than audio_size_min seconds is
 * dropped; a good one is uploaded (v1/user/file/upload.vpage) and its address and length go back
 * to the page as a TakeImageEvent (EventBus 5001) with the page's record_id.
 */
public class HomeworkRecordingActivity extends Activity implements GetResourcesObserver {

    /**
     * Matched in onRequestPermissionsResult to tell this activity's microphone request apart from
     * any other.
     */
    private static final int REQUEST_RECORD_AUDIO = 1;

    private final Handler handler = new Handler();
    /**
     * Posted only when a positive maximum is set. It is removed on every stop and in onDestroy, so
     * it cannot stop a later recording or run after the screen is gone.
     */
    private final Runnable stopAtMax = new Runnable() {
        @Override
        public void run() {
            stopRecording();
        }
    };
    /**
     * Non-null exactly while a recording is running, so the tap handler uses it as the
     * recording-state flag.
     */
    private MediaRecorder recorder;
    private File voiceFile;
    private long startedAt;
    /**
     * Set in stopRecording and read later by onResourcesCompleted, so it must survive the upload.
     */
    private long seconds;
    private int maxSeconds;
    private int minSeconds;
    private String recordId;
    private Button button;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing audio_size_max gives 0, which means no automatic stop. A missing
        // audio_size_min gives 0, which means no recording is too short.
        maxSeconds = getIntent().getIntExtra("audio_size_max", 0);
        minSeconds = getIntent().getIntExtra("audio_size_min", 0);
        recordId = getIntent().getStringExtra("record_id");
        // The same name is used every time, so each recording overwrites the previous one.
        voiceFile = new File(getCacheDir(), "homework_voice.m4a");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        status = new TextView(this);
        status.setText(StringUtils.isEmpty(getIntent().getStringExtra("audio_activity")) ? "录音" : getIntent().getStringExtra("audio_activity"));
        button = new Button(this);
        button.setText("开始录音");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        layout.addView(status);
        layout.addView(button);
        setContentView(layout);
    }

    private void startRecording() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            // Nothing is recorded yet; if permission is granted, onRequestPermissionsResult calls
            // startRecording again.
            return;
        }
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start. Reordering these calls makes them throw.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // The half-set-up recorder is released and cleared, so the next tap tries again from
            // scratch.
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            ToastUtils.makeText("无法录音").show();
            return;
        }
        // Timed only after start succeeded, so a failed start never leaves a start time.
        startedAt = SystemClock.uptimeMillis();
        button.setText("完成");
        status.setText("录音中…");
        if (maxSeconds > 0) {
            // The long multiply avoids int overflow; 60 seconds becomes 60000 ms.
            handler.postDelayed(stopAtMax, maxSeconds * 1000L);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        } else {
            ToastUtils.makeText("请允许录音权限").show();
        }
    }

    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        // Cancelled first, so a tap that stops the recording is not followed by a second stop from
        // the timer.
        handler.removeCallbacks(stopAtMax);
        try {
            // MediaRecorder.stop throws when no valid audio was captured, for example when stopped
            // right after starting. That case is handled like a too-short recording.
            recorder.stop();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            button.setText("开始录音");
            ToastUtils.makeText("录音时间过短").show();
            status.setText("录音");
            return;
        }
        recorder.release();
        recorder = null;
        // Truncates to whole seconds. With audio_size_min 3, a 2.8 s recording gives 2 and is
        // dropped.
        seconds = (SystemClock.uptimeMillis() - startedAt) / 1000;
        button.setText("开始录音");
        if (seconds < minSeconds) {
            ToastUtils.makeText("录音时间过短").show();
            status.setText("录音");
            return;
        }
        // Blocks new recordings while uploading. onResourcesError enables the button again;
        // success finishes the screen.
        button.setEnabled(false);
        status.setText("上传中…");
        UploadResourceParams params = new UploadResourceParams();
        params.setmUrl(AppConfig.apiBaseUrl + "/" + ApiUrl.fileUpload);
        params.addStringPair("session_key", UserInfoManager.getInstance().getToken());
        params.addFilePair("file", voiceFile.getAbsolutePath());
        // The result comes back to onResourcesCompleted or onResourcesError on this activity.
        UploadResource.getInstance().getUploadResource(this, params);
    }

    @Override
    public void onResourcesCompleted(String url, CompletedResource resource) {
        String address = "";
        try {
            // A response that is not JSON, or has no "url", leaves address empty and goes down the
            // error path below.
            address = new JSONObject(resource.getData()).optString("url");
        } catch (Exception e) {
        }
        if (StringUtils.isEmpty(address)) {
            onResourcesError(url, null);
            return;
        }
        Map<String, List<String>> files = new HashMap<String, List<String>>();
        // Content is the JSON of HomeworkUploadInfo mapping the voice type to a one-address list.
        files.put(TakeImageEvent.VOICE_TYPE, Collections.singletonList(address));
        String content = JsonUtils.getGson().toJson(new HomeworkUploadInfo(files));
        EventBus.post(new EventBus.Event(5001, new TakeImageEvent(TakeImageEvent.VOICE_TYPE, recordId, content, seconds)));
        finish();
    }

    @Override
    public void onResourcesError(String url, DownloadError error) {
        ToastUtils.makeText("录音上传失败").show();
        // Lets the user record again; the next recording overwrites the same file.
        button.setEnabled(true);
        status.setText("录音");
    }

    @Override
    public void onProgress(int progress, String url) {
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen cancels the pending stop and releases any running recorder without
        // uploading.
        handler.removeCallbacks(stopAtMax);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }
}
