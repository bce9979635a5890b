/*
 * Records speech, encodes it to opus and sends it for scoring, reporting progress and results to a
 * RecordEngineListener. startRecording opens a streaming session through the CloudUploader
 * singleton unless HTTP-only is set, then starts either the CodecFactory encoder or, with outPcm,
 * a HandlerThread that encodes PCM through AudioTool. Encoded bytes reach appendEncoded, which
 * keeps them all in audioBuffer and streams them once speech has both started and ended.
 * finishRecording then finishes the stream or uploads the whole buffer over HTTP, and a streaming
 * error after finishing falls back to that upload. The result callbacks fill RecordResult or
 * CloudResult, clear active and release the buffer.
 */
package com.sybelio.library.engine;

import android.content.Context;
import android.media.AudioFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.A17zuoye.voicetool.AudioTool;
import com.sybelio.library.engine.c.CloudResult;
import com.sybelio.library.engine.c.EngineError;
import com.sybelio.library.engine.c.RecordResult;
import com.sybelio.library.engine.e.CodecFactory;
import com.sybelio.library.engine.e.EncodeError;
import com.sybelio.library.engine.e.EncoderDataListener;
import com.sybelio.library.engine.e.EncoderListener;
import com.sybelio.library.engine.f.CloudListener;
import com.sybelio.library.engine.f.CloudUploader;
import com.sybelio.library.engine.util.EngineUtils;
import com.sybelio.library.engine.score.ScoreParams;
import com.sybelio.library.engine.score.ScoreRequestConfig;
import com.sybelio.library.engine.score.VoiceScoreUploader;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Serves as the public recorder and as the callback target for the encoder, its data stream and
 * the cloud uploader, so every callback reads and changes the same fields below.
 */
public class VoiceRecordEngine implements VoiceRecorder, RecordControl, EncoderListener, EncoderDataListener, CloudListener {
    /**
     * 评分系数
     */
    public static final String KEY_COEFFICIENT = "voiceCoefficient";
    /**
     * 评测模式
     */
    public static final String KEY_MODE = "voiceMode";
    /**
     * 声音类型
     */
    public static final String KEY_TYPE = "voiceType";
    /**
     * 扩展参数，String类型
     */
    public static final String KEY_EXPAND = "voiceExpand";
    /**
     * 接口Key
     */
    public static final String KEY_APP_KEY = "voiceAppKey";
    /**
     * 采样率
     */
    public static final String KEY_SAMPLE = "voiceSample";
    /**
     * 声道
     */
    public static final String KEY_CHANNEL = "voiceChannel";
    /**
     * 是否只使用http请求
     */
    public static final String KEY_ONLY_HTTP = "voiceOnlyHttp";
    /**
     * 是否输出pcm，string类型
     */
    public static final String KEY_OUT_PCM = "voiceOutPcm";
    /**
     * 语音引擎
     */
    public static final String KEY_ENGINE = "voiceEngine";
    /**
     * voiceCategoryTpye
     * 题目类型
     */
    public static final String KEY_CATEGORY_TYPE = "voiceCategoryTpye";
    /**
     * 录音用户id
     */
    public static final String KEY_RECORD_USER_ID = "voiceRecordUserId";

    /**
     * 编码器
     */
    private CodecFactory encoder = CodecFactory.create("opus");
    /**
     * 是否正在录音
     */
    private boolean recording = false;
    /**
     * 音频缓存
     */
    protected ByteArrayOutputStream audioBuffer = null;
    /**
     * 语音是否开始
     */
    private boolean speechStarted = false;
    /**
     * 语音是否结束
     */
    private boolean speechEnded = false;
    /**
     * 流输出缓存
     */
    private ByteArrayOutputStream streamBuffer = null;
    /**
     * 是否取消
     */
    private boolean cancelled = false;
    /**
     * true:已调用finishUpload()，流评测出错时改用http上传
     */
    private boolean pendingFinish = false;
    /**
     * 录音监听器
     */
    private RecordEngineListener listener;
    /**
     * 录音评测参数
     */
    private ScoreParams config = new ScoreParams();
    /**
     * 是否激活，startRecording时激活，直到评测结束才会变成不激活
     */
    private boolean active = false;
    /**
     * 只用HTTP录音
     */
    private boolean onlyHttp = false;
    /**
     * 必须appkey
     */
    private String appKey = "YOUR_APP_KEY";
    /**
     * 是否输出pcm
     */
    private boolean outPcm = false;
    /**
     * 评测的文本
     */
    private String sentence;
    /**
     * 上下文对象，用来构建HTTP请求
     */
    private Context context;
    /**
     * 编码器是否已经初始化
     */
    private boolean opusReady = false;
    /**
     * Started on the first outPcm recording and then kept alive; its looper runs init, encode and
     * exit messages in order, and the shown AudioTool calls all run on this one thread.
     */
    private HandlerThread opusThread = new HandlerThread("opusThread");
    /**
     * Created once and reused by later recordings; it stays null until outPcm is used, which
     * stopRecording and cancelRecording check.
     */
    private Handler opusHandler = null;
    /**
     * Collects PCM chunks while opusReady is false, so the next encode after init covers every
     * chunk received before it.
     */
    private ByteArrayOutputStream pcmBuffer = new ByteArrayOutputStream();
    /**
     * 录音用户id
     */
    private String userId = "";
    /**
     * 录音结束时间
     */
    private long startTime = 0;
    /**
     * 上传开始时间
     */
    private long httpStartTime = 0;
    /**
     * 评分结果结构
     */
    private RecordResult recordResult = new RecordResult();
    /**
     * HTTP上传结果
     */
    private CloudResult cloudResult = new CloudResult();

    /**
     * 需要context作为参数，用于http请求
     */
    public VoiceRecordEngine(Context context) {
        this.context = context;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setParameter(String key, String value) {
        // Keys are compared one by one; a key that matches none of the constants is ignored
        // without error.
        if (EngineUtils.stringEquals(KEY_COEFFICIENT, key)) {
            config.setScoreCoefficient(value);
        } else if (EngineUtils.stringEquals(KEY_MODE, key)) {
            config.setMode(value);
        } else if (EngineUtils.stringEquals(KEY_TYPE, key)) {
            config.setVoiceType(value);
        } else if (EngineUtils.stringEquals(KEY_EXPAND, key)) {
            config.setExpand(value);
        } else if (EngineUtils.stringEquals(KEY_APP_KEY, key)) {
            appKey = value;
        } else if (EngineUtils.stringEquals(KEY_ENGINE, key)) {
            config.setVoiceEngine(value);
        } else if (EngineUtils.stringEquals(KEY_CATEGORY_TYPE, key)) {
            config.setCategoryType(value);
        } else if (EngineUtils.stringEquals(KEY_SAMPLE, key)) {
            try {
                // Integer.valueOf throws on text such as "16k"; the exception is printed and the
                // encoder keeps its previous sample rate.
                encoder.setSampleRate(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (EngineUtils.stringEquals(KEY_CHANNEL, key)) {
            try {
                encoder.setChannels(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (EngineUtils.stringEquals(KEY_ONLY_HTTP, key)) {
            try {
                // Boolean.valueOf never throws: any value other than a case-insensitive "true",
                // including null, gives false.
                onlyHttp = Boolean.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (EngineUtils.stringEquals(KEY_OUT_PCM, key)) {
            try {
                outPcm = Boolean.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (EngineUtils.stringEquals(KEY_RECORD_USER_ID, key)) {
            userId = value;
        }
    }

    @Override
    public void startRecording(String sentence, RecordEngineListener listener) {
        // Timers and result objects are reset first, before the busy check below.
        startTime = 0;
        httpStartTime = 0;
        cloudResult.reset();
        recordResult.reset();
        // A second start while recording reports the error only to a different listener; the
        // current listener gets nothing and the running recording continues.
        if (recording) {
            if (listener != this.listener) {
                listener.onError(33010);
            }
        } else {
            this.listener = listener;
            // A blank sentence reports an error and leaves active false, so nothing is recorded.
            if (EngineUtils.isBlank(sentence)) {
                this.listener.onError(33002);
            } else {
                this.sentence = sentence;
                // Per-recording flags are cleared here; speechStarted is not, so it carries over
                // from the previous session until uploadAudio or onCloudError clears it.
                cancelled = false;
                speechEnded = false;
                pendingFinish = false;
                //用来保存流录音音频缓存
                streamBuffer = new ByteArrayOutputStream();
                //用来保存全部的音频缓存
                audioBuffer = new ByteArrayOutputStream();
                // An empty key falls back to the same default string the field starts with.
                if (EngineUtils.isBlank(appKey)) {
                    appKey = "YOUR_APP_KEY";
                }
                //建立流录音连接
                if (!onlyHttp) {
                    CloudUploader.INSTANCE.setListener(this);
                    CloudUploader.INSTANCE.setAppKey(appKey);
                    CloudUploader.INSTANCE.setUserId(userId);
                    CloudUploader.INSTANCE.setRecordResult(recordResult);
                    String requestId = "" + UUID.randomUUID();
                    // The score request JSON is stored in recordResult, built with the same
                    // requestId that the second startSession form receives.
                    recordResult.scoreJson = EngineUtils.buildScoreJson(config, sentence, requestId, "opus");
                    // Without an earlier speech start the session opens without request details;
                    // onSpeechStart later opens it with config and a new requestId.
                    if (!speechStarted) {
                        CloudUploader.INSTANCE.startSession();
                    } else {
                        CloudUploader.INSTANCE.startSession(config, sentence, requestId, "opus");
                    }
                }
                // Default path: the CodecFactory encoder records, encodes and calls back this
                // object; recording is set true only on this path.
                if (!outPcm) {
                    encoder.setListener(this);
                    encoder.setDataListener(this);
                    encoder.start();
                    recording = true;
                } else {
                    // The thread is started only once, since calling start on an already started
                    // thread throws IllegalThreadStateException.
                    if (!opusThread.isAlive()) {
                        opusThread.start();
                    }
                    if (opusHandler == null) {
                        opusHandler = new Handler(opusThread.getLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                // Message 0 sets up the native encoder, 1 encodes buffered PCM and
                                // 2 shuts the encoder down.
                                switch (msg.what) {
                                    case 0:
                                        AudioTool.opus_init(0);
                                        // Channels are compared with the AudioFormat stereo
                                        // constant, and 44100 is the only rate passed on; any
                                        // other rate makes no call here.
                                        if (encoder.getChannels() == AudioFormat.CHANNEL_IN_STEREO) {
                                            AudioTool.opus_set_chan(2);
                                        }
                                        if (encoder.getSampleRate() == 44100) {
                                            AudioTool.opus_set_freq(44100);
                                        }
                                        opusReady = true;
                                        break;
                                    case 1:
                                        if (msg.obj instanceof byte[]) {
                                            byte[] copy = (byte[]) msg.obj;
                                            pcmBuffer.write(copy, 0, copy.length);
                                            // Until init has run, chunks only pile up. If encoding
                                            // throws, pcmBuffer is not reset, so a 640-byte chunk
                                            // is retried with the next 320-byte chunk as one
                                            // 960-byte encode.
                                            if (opusReady) {
                                                byte[] data = pcmBuffer.toByteArray();
                                                try {
                                                    //调用jni方法，将pcm数据编码
                                                    byte[] result = AudioTool.encode_pcm(data, data.length);
                                                    appendEncoded(result, 0, result.length);
                                                    pcmBuffer.reset();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        break;
                                    case 2:
                                        // Releases the native encoder and empties pcmBuffer;
                                        // closing a ByteArrayOutputStream has no effect, so the
                                        // same buffer still works for the next recording.
                                        AudioTool.opus_exit(0);
                                        try {
                                            pcmBuffer.reset();
                                            pcmBuffer.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                    }
                    // Sent on every start, so init runs before any PCM message queued after it.
                    opusHandler.sendEmptyMessage(0);
                }
                active = true;
            }
        }
    }

    /**
     * 正常结束录音
     */
    @Override
    public void stopRecording() {
        // The posted runnable runs on the handler thread, so finishRecording closes the stream
        // buffer only after queued chunks have been encoded, and exit message 2 is queued behind
        // it.
        if (outPcm) {
            if (opusHandler != null) {
                //排在已入队的pcm之后：先编码完，再结束录音并上传
                opusHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        opusReady = false;
                        opusHandler.sendEmptyMessage(2);
                        finishRecording();
                    }
                });
            } else {
                // Without a handler no PCM was ever queued, so finishing runs right away on the
                // caller's thread.
                opusReady = false;
                finishRecording();
            }
        } else if (encoder != null) {
            // On the encoder path this method only stops the encoder and does not call
            // finishRecording itself.
            encoder.stop();
        }
    }

    /**
     * 取消录音
     */
    @Override
    public void cancelRecording() {
        // Set first so that finishRecording takes the cancel branch and skips the upload.
        cancelled = true;
        if (outPcm) {
            opusReady = false;
            if (opusHandler != null) {
                opusHandler.sendEmptyMessage(2);
            }
            // Runs at once on the caller's thread, while exit message 2 may still be waiting on
            // the handler thread.
            finishRecording();
        } else if (encoder != null) {
            encoder.stop();
        }
    }

    @Override
    public void pauseRecording() {
        if (encoder != null) {
            // Pausing also stops the streaming upload, but active and recording keep their values.
            encoder.pause();
        }
        //释放资源
        CloudUploader.INSTANCE.stopUpload();
    }

    @Override
    public void onPcmData(byte[] data, int rate, int encoding) {
        if (outPcm) {
            // Empty chunks are dropped. The bytes go to the handler thread in a new array, so the
            // queued data does not share the caller's array.
            if (data.length > 0) {
                byte[] copy = new byte[encoding];
                System.arraycopy(data, 0, copy, 0, encoding);
                if (opusHandler != null) {
                    opusHandler.sendMessage(opusHandler.obtainMessage(1, copy));
                }
            }
        } else if (listener != null) {
            // On the encoder path raw PCM goes straight to the listener.
            listener.onBufferData(data);
        }
    }

    @Override
    public void onRecordBegin() {
        if (listener != null) {
            listener.onRecordBegin();
        }
    }

    @Override
    public void onRecordEnd() {
        if (listener != null) {
            listener.onRecordEnd();
        }
    }

    /**
     * 录音结束，根据cancelled判断是取消还是上传
     */
    @Override
    public void finishRecording() {
        recording = false;

        try {
            // streamBuffer is closed and nulled so later appendEncoded calls stop streaming, while
            // audioBuffer keeps collecting them until release.
            streamBuffer.close();
            streamBuffer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cancelled) {
            active = false;
            CloudUploader.INSTANCE.cancelUpload();
            if (listener != null) {
                listener.onCancel();
            }
        } else {
            //记录时间
            startTime = System.currentTimeMillis();
            //audioBuffer不为空时需要上传
            if (audioBuffer == null || audioBuffer.size() <= 0) {
                // With no encoded audio the session ends with an error instead of an upload.
                CloudUploader.INSTANCE.cancelUpload();
                onError(33011, "opus数据为空");
            } else {
                // Streaming finishes only when both speech flags are set, and pendingFinish lets
                // onCloudError fall back to the HTTP upload; otherwise the whole audioBuffer goes
                // over HTTP at once.
                if (speechStarted && speechEnded) {
                    pendingFinish = true;
                    CloudUploader.INSTANCE.finishUpload();
                } else {
                    uploadAudio();
                }
            }
        }
    }

    @Override
    public void onEncodeError(EncodeError error) {
        // An encoding failure ends the session without a result; the listener receives only the
        // error's code.
        recording = false;
        active = false;

        CloudUploader.INSTANCE.cancelUpload();
        if (listener != null) {
            listener.onError(error.getCode());
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        if (listener != null) {
            listener.onVolumeChanged(volume);
        }
    }

    @Override
    public void appendEncoded(byte[] data, int offset, int length) {
        try {
            // Each encoded chunk is stored twice: streamBuffer for streaming and audioBuffer for a
            // full upload.
            if (streamBuffer != null) {
                streamBuffer.write(data, offset, length);
            }
            if (audioBuffer != null) {
                audioBuffer.write(data, offset, length);
            }
            // Until both flags are set, bytes build up in streamBuffer. Example: three 200-byte
            // packets before speech end go out as one 600-byte send, and each later packet is sent
            // on its own.
            if (speechStarted && speechEnded) {
                if (streamBuffer != null) {
                    data = streamBuffer.toByteArray();
                    CloudUploader.INSTANCE.sendAudio(data);
                    streamBuffer.reset();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 语音结束
     */
    @Override
    public void onSpeechEnd() {
        speechEnded = true;
    }

    @Override
    public void onCloudError(int errorCode, String error) {
        // A streaming error clears speechStarted, so a later finishRecording uploads over HTTP;
        // the listener is not called here, and the error is only stored in recordResult.
        speechStarted = false;

        CloudUploader.INSTANCE.stopUpload();
        // Only when finishRecording has already chosen streaming is the full audio uploaded over
        // HTTP from here.
        if (pendingFinish) {
            pendingFinish = false;
            uploadAudio();
        }
        if (startTime > 0) {
            recordResult.duration = System.currentTimeMillis() - startTime;
        }
        recordResult.error = new EngineError(errorCode, error);
        recordResult.success = false;
    }

    /**
     * 开始进入录音会话阶段
     */
    @Override
    public void onSpeechStart() {
        speechStarted = true;
        // Once speech is detected the session is opened with full request details and a new
        // requestId; a blank sentence skips this.
        if (!EngineUtils.isBlank(sentence)) {
            CloudUploader.INSTANCE.startSession(config, sentence, "" + UUID.randomUUID(), "opus");
        }
    }

    @Override
    public void onResults(String data) {
        try {
            //评测耗时
            if (startTime > 0) {
                // Duration runs from finishRecording to this streamed result; it stays unset if
                // finishRecording never ran.
                recordResult.duration = System.currentTimeMillis() - startTime;
            }
            recordResult.success = true;
            active = false;
            if (listener != null) {
                listener.onResults(data);
            }
            // releaseBuffers closes audioBuffer and calls ScoreRequestConfig.useHttps, so each
            // finished session resets that setting.
            releaseBuffers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, String error) {
        // Also called by finishRecording when no audio was encoded; it clears both state flags and
        // gives the listener only the code.
        recording = false;
        active = false;

        //评测耗时
        if (startTime > 0) {
            recordResult.duration = System.currentTimeMillis() - startTime;
        }
        recordResult.error = new EngineError(errorCode, error);
        recordResult.success = false;

        if (listener != null) {
            listener.onError(errorCode);
        }
        releaseBuffers();
    }

    @Override
    public void onHttpResults(String url, String result) {
        active = false;
        // The timing goes where uploadAudio sent the upload: the outer CloudResult when
        // ScoreRequestConfig.isHttp is false, otherwise the nested httpResult created for that
        // upload.
        if (!ScoreRequestConfig.isHttp()) {
            if (httpStartTime > 0) {
                //上传时间
                cloudResult.duration = System.currentTimeMillis() - httpStartTime;
            }
            cloudResult.success = true;
        } else {
            if (cloudResult.httpResult != null) {
                //HTTP上传时间
                if (httpStartTime > 0) {
                    cloudResult.httpResult.duration = System.currentTimeMillis() - httpStartTime;
                }
                cloudResult.httpResult.success = true;
            }
        }
        if (listener != null) {
            listener.onResults(result);
        }
        releaseBuffers();
    }

    /**
     * 上传失败（包括SSL握手失败）时结束评测并回调错误
     */
    @Override
    public void onHttpError(int errorCode, String error) {
        // Mirrors onHttpResults but stores the error; when isHttp is true and httpResult is null,
        // nothing is recorded, yet the listener is still called.
        active = false;

        if (!ScoreRequestConfig.isHttp()) {
            if (httpStartTime > 0) {
                //HTTP上传时间
                cloudResult.duration = System.currentTimeMillis() - httpStartTime;
            }
            cloudResult.error = new EngineError(errorCode, error);
            cloudResult.success = false;
        } else {
            if (cloudResult.httpResult != null) {
                //HTTP上传时间
                if (httpStartTime > 0) {
                    cloudResult.httpResult.duration = System.currentTimeMillis() - httpStartTime;
                }
                cloudResult.httpResult.error = new EngineError(errorCode, error);
                cloudResult.httpResult.success = false;
            }
        }
        if (listener != null) {
            listener.onError(errorCode);
        }
        releaseBuffers();
    }

    /**
     * 释放资源
     */
    private void releaseBuffers() {
        try {
            if (audioBuffer != null) {
                audioBuffer.close();
                audioBuffer = null;
            }
            ScoreRequestConfig.useHttps();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传完整音频进行评测
     */
    private void uploadAudio() {
        // Clearing speechStarted and stopping the stream makes this HTTP upload replace streaming
        // for the rest of the session.
        speechStarted = false;
        httpStartTime = System.currentTimeMillis();
        CloudUploader.INSTANCE.stopUpload();
        if (audioBuffer != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Expand text that is not valid JSON is replaced by an empty object. Example:
                // expand {"a":1} becomes {"a":1,"source":appKey}, and the result is written back
                // into config.
                if (!EngineUtils.isBlank(config.getExpand())) {
                    try {
                        jsonObject = new JSONObject(config.getExpand());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                jsonObject.put("source", appKey);
                config.setExpand(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The whole recording, not just the unsent stream part, is uploaded.
            byte[] data = audioBuffer.toByteArray();
            if (!ScoreRequestConfig.isHttp()) {
                VoiceScoreUploader.uploadVoice(context, config, data, sentence, this, cloudResult);
            } else {
                // A new nested result is created for each upload so the HTTP callbacks fill a new
                // object.
                cloudResult.httpResult = new CloudResult();
                VoiceScoreUploader.uploadVoice(context, config, data, sentence, this, cloudResult.httpResult);
            }
        }
    }

    @Override
    public RecordResult getResult() {
        // Returns the live object, which later callbacks keep changing and startRecording resets.
        return recordResult;
    }

    @Override
    public CloudResult getCloudResult() {
        return cloudResult;
    }
}
