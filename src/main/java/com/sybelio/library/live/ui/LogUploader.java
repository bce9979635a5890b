/*
 * Batches JSON log entries on a background HandlerThread and posts them as a signed form to the
 * live monitor log endpoint. enqueue hands each entry to the thread as an add message. A flush
 * message, posted by start and re-posted every three seconds, uploads whatever has collected and
 * starts a new batch. Both message kinds run on the same looper thread, so the pending array is
 * touched only there. The singleton from getInstance lives until destroyInstance stops the loop
 * and quits the thread.
 */
package com.sybelio.library.live.ui;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.SignUtils;
import com.sybelio.library.live.net.RequestHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class LogUploader {

    private static final int MSG_FLUSH = 100;
    private static final int MSG_ADD = 101;
    private static LogUploader instance;
    private HandlerThread thread;
    private Handler handler;
    /**
     * Entries waiting for the next flush; after each flush it is replaced with a new array rather
     * than cleared.
     */
    private JSONArray pending = new JSONArray();
    /**
     * Gates enqueue and keeps start from posting a second flush loop.
     */
    private boolean running = false;

    private LogUploader() {
        initThread();
    }

    /**
     * Creates the single instance and its thread on the first call.
     */
    public static LogUploader getInstance() {
        if (instance == null) {
            instance = new LogUploader();
        }
        return instance;
    }

    private void initThread() {
        thread = new HandlerThread("handler-thread");
        thread.start();
        // The handler runs on the background looper, so uploads and the pending array stay off the
        // caller's thread.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.d("handler ", "消息： " + msg.what + "  线程： " + Thread.currentThread().getName() );
                try {
                    if (msg.what == MSG_ADD) {
                        JSONObject obj = (JSONObject) msg.obj;
                        pending.put(obj);
                    }
                    if (msg.what == MSG_FLUSH) {
                        try {
                            // An empty batch is skipped, but the next flush is still scheduled.
                            if ( pending.length() != 0 ) {
                                JSONArray newJsonArray = pending;
                                //最多80条
                                if ( pending.length() > 80 ) {
                                    newJsonArray = new JSONArray();
                                    for ( int i = 0; i < 80; i++ ) {
                                        int index = pending.length() - i -1;
                                        JSONObject object = pending.optJSONObject( index );
                                        if ( null != object ) {
                                            newJsonArray.put( object );
                                        }
                                    }
                                }
                                upload(newJsonArray);
                            }
                        } finally {
                            // Runs even if upload throws, so the batch is discarded every time and
                            // the three-second loop keeps going.
                            pending = new JSONArray();
                            //3秒钟定时上报
                            sendEmptyMessageDelayed(MSG_FLUSH, 3000);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public void upload(JSONArray jsonArray) {
        Map<String, String> paramsMap = new HashMap<>();
        // The form carries the batch as a JSON string plus the live id, user type, device type,
        // socket ip, app id and a millisecond timestamp.
        paramsMap.put("content", jsonArray.toString());
        paramsMap.put("live_id", LiveSdk.liveSettings.liveId);
        paramsMap.put("user_type", LiveSdk.liveSettings.userType + "");
        paramsMap.put("device_type", "android");
        paramsMap.put("ip", LiveSdk.socketHostConfig.ip);
        paramsMap.put("app_id", LiveSdk.urlConfig.appId);
        paramsMap.put("timestamp", System.currentTimeMillis() + "");
        // The signature is computed over the map before sign is added, so it covers every other
        // field.
        String sign = SignUtils.signParams(paramsMap, LiveSdk.urlConfig.signKey);
        String logUploadUrl = LiveSdk.urlConfig.baseUrl + "/i/live-monitor/api/v2/agora/upload-log";
        paramsMap.put("sign", sign);
        HashMap<String, String> params = new HashMap(paramsMap);
        RequestHelper.postForm(logUploadUrl, new HashMap<String, Object>(params));
    }

    public void start() {
        if (!running) {
            running = true;
            if (handler != null) {
                // Posts an immediate flush, which then re-posts itself every three seconds.
                handler.sendEmptyMessage(MSG_FLUSH);
            }
        }
    }

    public void stop() {
        running = false;
        if (handler != null) {
            // Removing all messages also drops queued adds that have not yet been handled, so
            // those entries never reach pending.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void enqueue(JSONObject json) {
        // Entries are dropped unless start has run and the thread still exists.
        if (running && handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_ADD, json));
        }
    }

    public static void destroyInstance() {
        if (instance != null) {
            instance.shutdown();
            instance = null;
        }
    }

    public void shutdown() {
        stop();
        if (thread != null) {
            // quit ends the looper, so the handler is cleared as well.
            thread.quit();
            thread = null;
        }
        handler = null;
    }
}
