/*
 * Reports client events and video playback statistics as JSON to the log URL in LiveSdk.urlConfig.
 * The public methods build an event-specific content object. sendLog wraps it with the current
 * user, live id, time and device details, and postLog sends it through RequestHelper. An exception
 * thrown while building or sending is printed rather than passed to the caller.
 */
package com.sybelio.library.live.core;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.util.DeviceUtils;
import com.sybelio.library.live.net.RequestHelper;
import com.sybelio.library.live.net.http.HttpCallback;

//实时日志上报
public class LiveLogReporter {

    public static final int PLAY_TYPE_LIVE = 0;
    public static final int PLAY_TYPE_PLAYBACK = 1;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_3 = 3;
    public static final int CODE_10 = 10;

    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;

    /**
     * Maps a lowercased event name to the content key that holds the primeKey argument; events not
     * listed get no id field.
     */
    private static final Map<String, String> eventIdKeys = new HashMap<String, String>() {{
        put("choice_ques_show", "question_id");
        put("choice_ques_submit", "question_id");
        put("voice_ques_show", "question_id");
        put("voice_ques_submit", "question_id");
        put("voice_ques_close", "question_id");
        put("reading_ques_show", "question_id");
        put("reading_ques_submit", "question_id");
        put("reading_ques_close", "question_id");
        put("reward_all_show", "teacher_id");
        put("reward_all_get", "teacher_id");
        put("route_switch", "route_num");
        put("playback_ques_show", "question_id");
        put("playback_ques_submit", "question_id");
        put("special_award_show", "teacher_id");
        put("special_award_get", "teacher_id");
        put("ad_click", "ad_from");
        put("public_class_stage_up_msg", "stage_id");
        put("public_class_stage_check_media", "stage_id");
        put("public_class_stage_agora_init", "stage_id");
        put("public_class_stage_client_join", "stage_id");
        put("public_class_stage_client_leave", "stage_id");
        put("public_class_stage_local_stream", "stage_id");
        put("public_class_stage_unpublish", "stage_id");
        put("public_class_stage_publish", "stage_id");
        put("public_class_stage_user_stage_up", "stage_id");
        put("public_class_stage_user_click_close", "stage_id");
        put("public_class_stage_stream_added", "stage_id");
    }};

    /**
     * Maps an event name to the content key that holds extraKey; only these events carry a second
     * value.
     */
    private static final Map<String, String> eventExtraKeys = new HashMap<String, String>() {{
        put("special_award_show", "special_award_id");
        put("special_award_get", "special_award_id");
        put("ad_click", "ad_link");
    }};

    public static void logEvent(TrackEvent event) {
        logEventWithIds(event, null, null);
    }

    public static void logEventWithId(TrackEvent event, String primeKey) {
        logEventWithIds(event, primeKey, null);
    }

    /**
     * Example: an event whose name lowercases to ad_click, sent with primeKey "home" and extraKey
     * "x", gives content {"ad_from":"home","ad_link":"x"}. For an unlisted event or null keys, the
     * content is empty but the event is still sent.
     */
    public static void logEventWithIds(TrackEvent event, String primeKey, String extraKey) {
        try {
            // Locale.ROOT keeps the lowercasing independent of the device language, so the names
            // match the map keys on any locale.
            String eventName = event.name().toLowerCase(Locale.ROOT);
            JSONObject content = new JSONObject();
            String primeKeyName = eventIdKeys.get(eventName);
            if (primeKeyName != null && primeKey != null) {
                content.put(primeKeyName, primeKey);
            }

            String extraKeyName = eventExtraKeys.get(eventName);
            if (extraKeyName != null && extraKey != null) {
                content.put(extraKeyName, extraKey);
            }
            sendLog(eventName, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logVideoPlay(int videoId, long fileSize, String pushIp, String nodeIp) {
        // Skipped only when videoId and fileSize are both 0; if just one of them is 0, the report
        // is still sent.
        if (videoId == 0 && fileSize == 0) {
            return;
        }
        try {
            JSONObject content = new JSONObject();
            content.put("record_type", videoId);
            // A literal with the same value as PLAY_TYPE_LIVE; the detail method writes 1, the
            // value of PLAY_TYPE_PLAYBACK.
            content.put("play_type", 0);
            content.put("duration", fileSize);
            content.put("push_ip", pushIp);
            content.put("node_ip", nodeIp);
            sendLog("video_play", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logVideoPlayDetail(int videoId, long fileSize, String pushIp, String nodeIp,
                                          long startTime, long endTime, String currentRate) {
        if (videoId == 0 && fileSize == 0) {
            return;
        }
        // Besides the zero check, detail reports are sent only when featureFlags.enableTestHosts()
        // returns true.
        if(!LiveSdk.featureFlags.enableTestHosts()){
            return;
        }
        try {
            JSONObject content = new JSONObject();
            content.put("record_type", videoId);
            content.put("play_type", 1);
            content.put("duration", fileSize);
            content.put("push_ip", pushIp);
            content.put("node_ip", nodeIp);
            content.put("start_timestamp", startTime);
            content.put("end_timestamp", endTime);
            content.put("speed", currentRate);
            sendLog("video_play", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nests content in three objects: log_content (category, content, log time, live id, user id),
     * client_info (app role, client and SDK version, device fields) and the outer envelope
     * (module, client ip, client time, client type). One timestamp fills both log_time and
     * client_time.
     */
    private static void sendLog(final String category, final JSONObject content) {
        try {
            final String uid = LiveSdk.liveSettings.userId;
            final String liveId = LiveSdk.liveSettings.liveId;
            final long timestamp = System.currentTimeMillis();
            // The double-brace initialisers create anonymous JSONObject subclasses, and a
            // JSONException thrown by put inside them reaches the catch below. With org.json,
            // putting a null value removes the key, so a missing user or live id leaves that field
            // out.
            final JSONObject logContent = new JSONObject() {{
                put("category", category);
                put("content", content);
                put("log_time", timestamp);
                put("live_id", liveId);
                put("user_id", uid);
            }};

            final String brand = Build.BRAND;
            final String osVersion = Build.VERSION.RELEASE;
            // os_name carries the device model, while brand_name carries the brand.
            final String osName = Build.MODEL;
            final String clientVersion = DeviceUtils.getVersionName();
            final String clientTag = String.valueOf(LiveSdk.appRole);

            final JSONObject clientInfo = new JSONObject() {{
                put("app_type", clientTag);
                put("client_version", clientVersion);
                put("os_version", osVersion);
                put("os_name", osName);
                put("sdk_version", "2.4.0.16");
                put("brand_name", brand);
            }};

            final JSONObject json = new JSONObject() {{
                put("module", "livelog");
                put("client_ip", LiveSdk.socketHostConfig.clientIp);
                put("client_info", clientInfo);
                put("client_time", timestamp);
                put("log_content", logContent);
                put("user_id", uid);
                put("client_type", 2);
            }};
            postLog(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void postLog(JSONObject json) {
        // When debug logging is on, the whole payload is also written through LiveLog. Send errors
        // are only printed and the report is dropped with no retry; a successful response body is
        // logged.
        if(LiveSdk.featureFlags.isDebugLogEnabled()){
            LiveLog.logInfo(json.toString());
        }
        RequestHelper.postJsonForString(LiveSdk.urlConfig.logUrl, json, new HttpCallback<String>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String s) {
                LiveLog.logInfo(s);
            }
        });
    }

}
