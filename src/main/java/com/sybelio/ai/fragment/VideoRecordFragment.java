/*
 * Records camera video in sections through the Qiniu short-video recorder, while feeding each
 * microphone audio frame to the engine. After the view is created, initRecorder builds every
 * setting and prepares the recorder against surfaceView; onResume and onPause then resume and
 * pause it. startRecording opens a section, starts the engine and only then attaches the audio
 * listener. The listener ends recording once autoStopDelay has passed. stopRecordingSection
 * detaches the listener, records discardLastSection and ends the section. The recorder's
 * onRecordStopped callback then uses that flag to either delete the section or stop the engine.
 * Recorder callbacks that show a message post it through handler.
 */
package com.sybelio.ai.fragment;

import android.content.Context;
import android.media.AudioFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLAudioFrameListener;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.sybelio.log.Logger;
import com.sybelio.download.CacheManager;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.library.recordengine.RecordConfig;

import java.io.BufferedOutputStream;

public class VideoRecordFragment extends VideoPlayFragment implements PLRecordStateListener {
    /**
     * Named after the runtime class, so subclasses log under their own name.
     */
    protected Logger recordLogger = new Logger(getClass().getSimpleName());
    /**
     * Created in initRecorder. The lifecycle and recording methods dereference it, so they depend
     * on onViewCreated having run first.
     */
    private PLShortVideoRecorder recorder;
    /**
     * Passed to prepare as the preview target, so it must be assigned before onViewCreated runs
     * initRecorder.
     */
    protected GLSurfaceView surfaceView;
    /**
     * Attached to the recorder only between a successful beginSection and stopRecordingSection, so
     * frames reach the engine only while a section is open.
     */
    protected PLAudioFrameListener audioFrameListener;
    /**
     * Set on every startRecording call, even when beginSection fails, to the cache directory plus
     * the section file name.
     */
    protected String recordFilePath;
    protected boolean sectionActive;
    /**
     * Written by stopRecordingSection before endSection and read later in onRecordStopped.
     */
    protected boolean discardLastSection;

    BufferedOutputStream outputStream = null;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view. Android calls onViewCreated only for a non-null view, so a subclass
        // must supply one for initRecorder to run.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecorder();
    }


    private PLCameraSetting cameraSetting;
    private PLMicrophoneSetting microphoneSetting;
    private PLVideoEncodeSetting videoEncodeSetting;
    private PLAudioEncodeSetting audioEncodeSetting;
    private PLFaceBeautySetting faceBeautySetting;
    private PLRecordSetting recordSetting;
    private double recordSpeed;

    private void initRecorder() {
        // Frames arrive on the recorder's audio thread, not the main thread.
        audioFrameListener = new PLAudioFrameListener() {
            @Override
            public void onAudioFrameAvailable(byte[] data, long size) {
                engine.onBufferData(data);
                // 超过自动停止时长后，在主线程结束录制
                if ((System.currentTimeMillis() - recordStartTime) >= autoStopDelay) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (recording) {
                                stopRecording();
                            }
                        }
                    });
                }
            }
            @Override
            public void onAudioRecordFailed(int err) {
            }
        };

        recorder = new PLShortVideoRecorder();
        recorder.setRecordStateListener(this);
        // RECORD_SPEEDS[2] is 1, so recording runs at normal speed.
        int index = 2;
        recordSpeed = VideoConfig.RECORD_SPEEDS[index];
        // CameraSetting
        cameraSetting = new PLCameraSetting();
        // Prefers a third camera, then the front camera. It falls back to the back camera without
        // checking that one exists.
        PLCameraSetting.CAMERA_FACING_ID cameraFacingId = chooseCameraFacing();
        cameraSetting.setCameraId(cameraFacingId);
        // PREVIEW_RATIOS[1] is 16:9 and PREVIEW_SIZE_LEVELS[2] is 480P.
        cameraSetting.setCameraPreviewSizeRatio(VideoConfig.PREVIEW_RATIOS[1]);
        cameraSetting.setCameraPreviewSizeLevel(VideoConfig.PREVIEW_SIZE_LEVELS[2]);

        // MicrophoneSetting
        microphoneSetting = new PLMicrophoneSetting();
        microphoneSetting.setChannelConfig(AudioFormat.CHANNEL_IN_MONO);
        microphoneSetting.setSampleRate(VideoConfig.SAMPLE_RATE);
        recordLogger.info("AUDIO_SAMPLERATE :" + VideoConfig.SAMPLE_RATE);
        // Video Encode Setting
        videoEncodeSetting = new PLVideoEncodeSetting(getContext());
        // ENCODING_SIZE_LEVELS[9] is 480P_3, listed as "848x480" in ENCODING_SIZE_LABELS.
        // BITRATES[1] is 800,000 bits per second.
        videoEncodeSetting.setEncodingSizeLevel(VideoConfig.ENCODING_SIZE_LEVELS[9]);
        videoEncodeSetting.setEncodingBitrate(VideoConfig.BITRATES[1]);
        // Hardware codecs are switched off for video here and for audio below, so both encoders
        // run in software.
        videoEncodeSetting.setHWCodecEnabled(false);
        videoEncodeSetting.setEncodingFps(30);
        // Audio Encode Setting
        audioEncodeSetting = new PLAudioEncodeSetting();
        audioEncodeSetting.setHWCodecEnabled(false);
        audioEncodeSetting.setChannels(VideoConfig.DEFAULT_CHANNEL_COUNT);
        // The bitrate is in bits per second, as the video's: 16 kbps.
        audioEncodeSetting.setBitrate(16 * 1000);
        // Uses the same 44100 rate as the microphone setting, so captured and encoded audio agree.
        audioEncodeSetting.setSampleRate(VideoConfig.SAMPLE_RATE);
        // Record Setting
        recordSetting = new PLRecordSetting();
        // The cap is MAX_DURATION_MS (10,000,000) times recordSpeed. At speed 1 it stays
        // 10,000,000; at speed 2 it would be 20,000,000.
        recordSetting.setMaxRecordDuration((long) (VideoConfig.MAX_DURATION_MS * recordSpeed));
        recordSetting.setVideoCacheDir(VideoConfig.VIDEO_CACHE_DIR);
        // Sections started by startRecording use their own millisecond-stamped names passed to
        // beginSection.
        recordSetting.setVideoFilepath(VideoConfig.VIDEO_CACHE_DIR + System.currentTimeMillis() + "sv.mp4");
        // FaceBeauty Setting
        float beautyLevel = 1.0f;
        float whiten = 0.5f;
        float redden = 0.5f;
        faceBeautySetting = new PLFaceBeautySetting(beautyLevel, whiten, redden);

        // Must run after every setting above is built, and before setRecordSpeed and any section
        // is begun.
        recorder.prepare(surfaceView, cameraSetting, microphoneSetting, videoEncodeSetting, audioEncodeSetting, faceBeautySetting, recordSetting);
        //设置视频录制的倍速
        recorder.setRecordSpeed(recordSpeed);
    }

    /**
     * Checks the camera facings in a fixed order and returns the first one that PLCameraSetting
     * reports present.
     */
    private PLCameraSetting.CAMERA_FACING_ID chooseCameraFacing() {
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        }
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        }
        return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }


    @Override
    public void onResume() {
        super.onResume();
        resumeRecording();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseRecording();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the recorder once the fragment ends.
        recorder.destroy(false);
    }


    @Override
    public void onReady() {
        recordLogger.error("onReady");
    }

    @Override
    public void onError(final int errorCode) {
        recordLogger.error("onError:" + errorCode);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showError(getActivity(), errorCode);
            }
        });
        StatisticsLogger.logEvent("m_yHlg90Q3", "video_record_err", new String[]{"record_err", "录制视频错误:" + errorCode});
    }

    @Override
    public void onDurationTooShort() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showShort(getActivity(), "该视频段太短了");
            }
        });
    }

    @Override
    public void onRecordStarted() {
        recordLogger.error("record start time: " + System.currentTimeMillis());
    }

    @Override
    public void onRecordStopped() {
        // 按标志删除刚结束的录制段
        if (discardLastSection) {
            recorder.deleteLastSection();
        } else {
            engine.stop();
        }

        recordLogger.error("record stop time: " + System.currentTimeMillis());
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
        recordLogger.error("section increased incDuration: " + incDuration + " totalDuration: " + totalDuration + " sectionCount: " + sectionCount);
    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {
        recordLogger.error("section decreased decDuration: " + decDuration + " totalDuration: " + totalDuration + " sectionCount: " + sectionCount);
    }

    @Override
    public void onRecordCompleted() {
        recordLogger.error("onRecordCompleted");
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showShort(getActivity(), "已达到拍摄总时长");
            }
        });
    }

    protected void resumeRecording() {
        recorder.resume();
    }

    protected void pauseRecording() {
        recorder.pause();
    }

    /**
     * Detaching the listener first stops frames from reaching the engine or triggering another
     * auto-stop. The flag must be stored before endSection, because onRecordStopped reads it
     * afterwards.
     */
    protected void stopRecordingSection(boolean discardLastSection) {
        // 记录标志，停止回调时据此决定是否删除该段
        this.discardLastSection = discardLastSection;
        recorder.setAudioFrameListener(null);
        recorder.endSection();
        recording = false;
    }

    /**
     * beginSection receives only the file name, while recordFilePath joins it with the cache
     * directory. On failure, only a toast is shown: recording, the start time and the engine stay
     * untouched.
     */
    protected void startRecording(RecordConfig recordConfig) {
        String fileName = System.currentTimeMillis() + ".mp4";
        recordFilePath = VideoConfig.VIDEO_CACHE_DIR + fileName;
        if (recorder.beginSection(fileName)) {
            recording = true;
            recordStartTime = System.currentTimeMillis();
            //开始录制
            engine.start(recordConfig);
            // Attached after engine.start, so the first frame never reaches an engine that has not
            // started.
            recorder.setAudioFrameListener(audioFrameListener);
        } else {
            ToastHelper.showShort(getActivity(), "无法开始视频录制");
        }
    }

    /**
     * Static toast helpers. The context argument comes from getActivity().
     */
    public static class ToastHelper {

        public static void showShort(Context context, String message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        public static void showLong(Context context, String message) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

        // 按录制 SDK 的错误码提示
        public static void showError(Context context, int errorCode) {
            // Error codes 4 to 7 and 13 to 18 get a fixed message each. Any other code shows a
            // generic message followed by the number.
            switch (errorCode) {
                case 4:
                    showShort(context, "摄像头配置错误");
                    break;
                case 5:
                    showShort(context, "麦克风配置错误");
                    break;
                case 6:
                    showShort(context, "视频编码器启动失败");
                    break;
                case 7:
                    showShort(context, "音频编码器启动失败");
                    break;
                case 13:
                    showShort(context, "该文件没有视频信息！");
                    break;
                case 14:
                    showShort(context, "源文件路径和目标路径不能相同！");
                    break;
                case 15:
                    showShort(context, "手机内存不足");
                    break;
                case 16:
                    showShort(context, "当前机型暂不支持该功能");
                    break;
                case 17:
                    showShort(context, "视频解码器启动失败");
                    break;
                case 18:
                    showShort(context, "MUXER 启动失败, 请检查视频格式");
                    break;
                default:
                    showShort(context, "错误码： " + errorCode);
                    break;
            }
        }
    }

    /**
     * Each label array lines up by index with the value array that follows it, so a label and its
     * value share one index.
     */
    public static class VideoConfig {

        public static final long MIN_DURATION_MS = 2 * 1000;
        /**
         * Evaluates to 10,000,000, which initRecorder multiplies by recordSpeed.
         */
        public static final long MAX_DURATION_MS = 10 * 1000000;

        public static final int DEFAULT_CHANNEL_COUNT = 1;
        public static final int SAMPLE_RATE = 44100;

        /**
         * Resolved once, when VideoConfig is first loaded. The trailing slash lets file names be
         * appended directly.
         */
        public static final String VIDEO_CACHE_DIR = CacheManager.getInstance().getCacheDirectory() + "/ShortVideo/";

        public static final String[] RATIO_LABELS = new String[]{
                "4:3", "16:9"
        };

        public static final String[] CODEC_LABELS = new String[]{
                "HW", "SW"
        };

        public static final String[] PREVIEW_SIZE_LABELS = new String[]{
                "240P", "360P", "480P", "720P", "960P", "1080P", "1200P"
        };

        public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO[] PREVIEW_RATIOS = new PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO[]{
                PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_4_3, PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9
        };

        public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL[] PREVIEW_SIZE_LEVELS = new PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL[]{
                PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_240P,
                PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_360P,
                PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_480P,
                PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P,
                PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_960P,
                PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_1080P,
                PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_1200P
        };

        /**
         * 17 labels, matching the 17 levels below. Index 9, "848x480", is the one initRecorder
         * selects.
         */
        public static final String[] ENCODING_SIZE_LABELS = new String[]{
                "240x240", "320x240", "352x352", "640x352", "360x360", "480x360", "640x360", "480x480", "640x480", "848x480", "544x544", "720x544", "720x720", "960x720", "1280x720", "1088x1088", "1440x1088"
        };

        public static final PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL[] ENCODING_SIZE_LEVELS = new PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL[]{
                PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_240P_1,
                PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_240P_2,
                PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_352P_1,
                PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_352P_2,
                PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_360P_1,
                PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_360P_2,
                PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_360P_3,
                PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_480P_1,
                PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_480P_2,
                PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_480P_3,
                PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_544P_1,
                PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_544P_2,
                PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_1,
                PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_2,
                PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_3,
                PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_1088P_1,
                PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_1088P_2,
        };

        public static final String[] BITRATE_LABELS = new String[]{
                "500Kbps", "800Kbps", "1000Kbps", "1200Kbps", "1600Kbps", "2000Kbps", "2500Kbps", "4000Kbps", "8000Kbps"
        };

        /**
         * Values are in bits per second. Index 1, 800,000, is the one used for video encoding.
         */
        public static final int[] BITRATES = new int[]{
                500 * 1000, 800 * 1000, 1000 * 1000, 1200 * 1000, 1600 * 1000, 2000 * 1000, 2500 * 1000, 4000 * 1000, 8000 * 1000
        };

        public static final String[] ROTATION_LABELS = new String[]{
                "0（可用作去除视频旋转信息）", "90", "180", "270"
        };

        public static final int[] ROTATIONS = new int[]{
                0, 90, 180, 270
        };
        /**
         * Index 2, speed 1, is the one initRecorder selects.
         */
        public static final double[] RECORD_SPEEDS = new double[]{
                0.25, 0.5, 1, 2, 4
        };

        public static final String[] CHANNEL_LABELS = new String[]{
                "单声道", "双声道"
        };

        /**
         * Counts line up with CHANNEL_LABELS. Encoding uses DEFAULT_CHANNEL_COUNT, which is 1.
         */
        public static final int[] CHANNEL_COUNTS = new int[]{
                1, 2
        };

    }
}
