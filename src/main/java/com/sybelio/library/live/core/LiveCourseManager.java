/*
 * Launches live classes and playbacks from JSON or from prepared LiveUserInfo objects, all through
 * one shared instance. The JSON entry points flatten a nested data object and read each field
 * under a snake_case key, then a camelCase key. They build a LiveUserInfo and hand it to
 * joinLiveRoom or startPlaybackWithCallback. Playbacks and courses that are not live classes open
 * their activity at once. A live class (COURSE_TYPE_LIVE_CLASS) stores its info, the caller
 * activity and a loading dialog in fields, asks LiveSocketManager to enter the room, and finishes
 * in SocketEventListener, where the joinedRoom and dialogDismissed flags decide between opening
 * LiveStudentActivity and tearing the socket down.
 */
package com.sybelio.library.live.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.sybelio.library.live.R;
import com.sybelio.library.live.activity.LiveOpenClassActivity;
import com.sybelio.library.live.activity.LiveRoomSdkActivity;
import com.sybelio.library.live.activity.LiveStudentActivity;
import com.sybelio.library.live.activity.PlaybackOpenClassActivity;
import com.sybelio.library.live.config.LegacyListener;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.model.LiveUserInfo;
import com.sybelio.library.live.core.util.DeviceUtils;
import com.sybelio.library.live.core.util.StringUtils;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.client.SocketConnection;
import com.sybelio.library.live.socket.client.SocketError;
import com.sybelio.library.live.widget.dialog.LiveLoadingDialog;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.utils.AppContextHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 直播上课管理类
 */
@Deprecated
public class LiveCourseManager {

    @Deprecated
    public final static int COURSE_TYPE_OPEN_CLASS = 1;
    /**
     * Only this value changes behaviour here: it makes joinLiveRoom show a loading dialog and
     * startCourse join through the socket. Any other course type, including 0 when the key is
     * missing, opens LiveOpenClassActivity directly.
     */
    @Deprecated
    public final static int COURSE_TYPE_LIVE_CLASS = 2; // 直播上课
    /**
     * Created by the first getInstance call and cleared by release, so the join state below lives
     * until release is called.
     */
    @Deprecated
    private static LiveCourseManager instance;
    /**
     * Loading dialog of the pending live-class join; set in startCourse, then dismissed and nulled
     * by whichever of the socket callbacks or resetState runs first.
     */
    @Deprecated
    private Dialog loadingDialog;
    /**
     * Info of the pending live-class join, read by SocketEventListener.disconnect to decide
     * whether to open the classroom.
     */
    @Deprecated
    private LiveUserInfo liveRoomInfo;
    /**
     * Caller activity, kept only until the join ends; it is then finished if it is a
     * LiveRoomSdkActivity that is not destroyed, and the reference is dropped.
     */
    @Deprecated
    private Activity currentActivity;
    /**
     * True once the socket reported success; the dialog's dismiss listener checks it so that
     * dismissing the dialog after a successful join leaves the socket alone.
     */
    @Deprecated
    private boolean joinedRoom = false;
    /**
     * True once the loading dialog was dismissed or resetState ran; a success callback arriving
     * after that returns without opening the classroom.
     */
    @Deprecated
    private boolean dialogDismissed = false;
    /**
     * One listener object is reused for every join, so its callbacks act on whatever fields the
     * most recent startCourse stored.
     */
    @Deprecated
    private SocketEventListener socketListener = new SocketEventListener();

    @Deprecated
    private LiveCourseManager() {
    }

    @Deprecated
    public static LiveCourseManager getInstance() {
        // After release() has nulled the instance, the next call builds a fresh one with both
        // flags at false and no stored dialog or activity.
        if (instance == null) {
            instance = new LiveCourseManager();
        }
        return instance;
    }

    /**
     * 按 play_mode 开始直播或回放
     *
     * @param currentActivity 当前Activity
     * @param liveJson        直播JSON信息
     */
    @Deprecated
    public void startLiveStream(Activity currentActivity, JSONObject liveJson) {
        // No listener is given, so LiveSdk.setListener is later called with null.
        startLiveStreamWithCallback(currentActivity, liveJson, null);
    }

    private boolean isLiveAppInstalled() {
        return "com.sybelio.library.liveapp".equals(AppContextHolder.getContext().getPackageName());
    }

    @Deprecated
    public void startLiveStreamWithCallback(Activity currentActivity, JSONObject liveJson, final LegacyListener callback) {
        // A null JSON or one with no keys starts nothing, and the callback is never called.
        if (liveJson == null || liveJson.length() == 0) {
            return;
        }
        dispatchStartRequest(currentActivity, liveJson, callback);
    }

    private static void launchLiveScheme(Activity activity, JSONObject liveJson) {
        try {
            String uri = "17liveapp://live/sdk?params=" + URLEncoder.encode(liveJson.toString(), "UTF-8");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            activity.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads play_mode from the top level, flattens the JSON and routes value 1 to a live start and
     * value 2 to a playback; any other value, including 0 when the key is absent or not numeric,
     * does nothing.
     */
    private void dispatchStartRequest(Activity activity, JSONObject liveJson, LegacyListener callback) {
        Log.e("startH5LiveStream", "触发一次请求:" + liveJson.optInt("play_mode"));

        int playMode = liveJson.optInt("play_mode");
        JSONObject json = null;
        try {
            JSONObject handledJson = new JSONObject();

            // 把 data 中的字段展平到顶层
            Iterator<String> iterator = liveJson.keys();
            // Top-level keys are copied first so that keys inside data, copied afterward,
            // overwrite them: {"play_mode":2,"liveId":"a","data":{"liveId":"b","token":"t"}}
            // becomes {"play_mode":2,"liveId":"b","token":"t"}.
            while (iterator.hasNext()){
                String key = iterator.next();
                if(!"data".equals(key)){
                    handledJson.put(key, liveJson.get(key));
                }
            }

            // A missing data key, or a data value that is not an object, leaves only the top-level
            // copy.
            JSONObject dataJson = liveJson.optJSONObject("data");
            if (dataJson != null) {
                iterator = dataJson.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    handledJson.put(key, dataJson.get(key));
                }
            }
            json = handledJson;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // json stays null only if copying threw; in that case nothing starts.
        if (json == null) {
            return;
        }
        // Routing uses the top-level play_mode read before flattening, even when data carries a
        // play_mode of its own.
        if (playMode == 1) {
            startLiveFromJsonWithCallback(activity, json, callback);
        } else if (playMode == 2) {
            startPlaybackFromJsonWithCallback(activity, json, callback);
        }
    }


    /**
     * 开始直播
     *
     * @param currentActivity 当前Activity
     * @param liveJson        直播JSON信息
     */
    @Deprecated
    public void startLiveFromJson(Activity currentActivity, JSONObject liveJson) {
        startLiveFromJsonWithCallback(currentActivity, liveJson, null);
    }

    @Deprecated
    public void startLiveFromJsonWithCallback(Activity currentActivity, JSONObject liveJson, LegacyListener callback) {
        // A null JSON starts nothing. Each field is read under its snake_case key first, and under
        // its camelCase key only when the first read is blank (strings) or 0 or less (numbers);
        // optString gives "" and optInt 0 for a missing key.
        if (liveJson != null) {
            String nickname = liveJson.optString("nickname");
            if (StringUtils.isBlank(nickname)) {
                nickname = liveJson.optString("nickName");
            }
            String userId = liveJson.optString("user_id");
            if (StringUtils.isBlank(userId)) {
                userId = liveJson.optString("userId");
            }
            String avatarUrl = liveJson.optString("avatar_url");
            if (StringUtils.isBlank(avatarUrl)) {
                avatarUrl = liveJson.optString("avatarUrl");
            }
            String liveId = liveJson.optString("live_id");
            if (StringUtils.isBlank(liveId)) {
                liveId = liveJson.optString("liveId");
            }

            // Example: {"room_index":0,"roomIndex":3} gives 3, while
            // {"room_index":2,"roomIndex":3} gives 2.
            int roomIndex = liveJson.optInt("room_index");
            if (roomIndex <= 0) {
                roomIndex = liveJson.optInt("roomIndex");
            }

            // sign and timestamp are read under one key each, with no camelCase fallback.
            String sign = liveJson.optString("sign");
            int userType = liveJson.optInt("user_type");
            if (userType <= 0) {
                userType = liveJson.optInt("userType");
            }
            String appId = liveJson.optString("app_id");
            if (StringUtils.isBlank(appId)) {
                appId = liveJson.optString("appId");
            }
            long timestamp = liveJson.optLong("timestamp");
            int courseType = liveJson.optInt("course_type");
            if (courseType <= 0) {
                courseType = liveJson.optInt("courseType");
            }
            String recommendText = liveJson.optString("recommend_text");
            if (StringUtils.isBlank(recommendText)) {
                recommendText = liveJson.optString("recommendText");
            }
            String recommendUrl = liveJson.optString("recommend_url");
            if (StringUtils.isBlank(recommendUrl)) {
                recommendUrl = liveJson.optString("recommendUrl");
            }

            LiveUserInfo usr = new LiveUserInfo();
            usr.setNickname(nickname);
            usr.setUserId(userId);
            usr.setAvatarUrl(avatarUrl);
            usr.setLiveId(liveId);
            usr.setUserType(userType);
            usr.setRoomIndex(roomIndex);
            usr.setAppId(appId);
            usr.setTimestamp(timestamp);
            usr.setSign(sign);
            usr.setCourseType(courseType);
            usr.setRecommendText(recommendText);
            usr.setRecommendUrl(recommendUrl);

            // The course type set above picks the path in joinLiveRoom: 2 joins through the
            // socket, and anything else opens LiveOpenClassActivity.
            joinLiveRoom(currentActivity, usr, callback);
        }
    }


    /**
     * 开始回放
     *
     * @param currentActivity 当前Activity
     * @param liveJson        直播JSON信息
     */
    @Deprecated
    public void startPlaybackFromJson(Activity currentActivity, JSONObject liveJson) {
        startPlaybackFromJsonWithCallback(currentActivity, liveJson, null);
    }

    @Deprecated
    public void startPlaybackFromJsonWithCallback(Activity currentActivity, JSONObject liveJson, LegacyListener callback) {
        // Unlike the live path, the user id comes from uid or else studentId, and nickname,
        // avatar_url and token are each read under a single key. Course type is not set here.
        if (liveJson != null) {
            String nickName = liveJson.optString("nickname");
            String uid = liveJson.optString("uid");
            if (StringUtils.isBlank(uid)) {
                uid = liveJson.optString("studentId");
            }
            String avatarUrl = liveJson.optString("avatar_url");
            String live_id = liveJson.optString("live_id");
            if (StringUtils.isBlank(live_id)) {
                live_id = liveJson.optString("liveId");
            }
            String group_id = liveJson.optString("group_id");
            if (StringUtils.isBlank(group_id)) {
                group_id = liveJson.optString("groupId");
            }
            String token = liveJson.optString("token");
            String recommendText = liveJson.optString("recommend_text");
            if (StringUtils.isBlank(recommendText)) {
                recommendText = liveJson.optString("recommendText");
            }
            String recommendUrl = liveJson.optString("recommend_url");
            if (StringUtils.isBlank(recommendUrl)) {
                recommendUrl = liveJson.optString("recommendUrl");
            }
            // Class name falls through four keys in this order and stops at the first non-blank
            // one: class_name, className, lesson_name, lessonName.
            String className = liveJson.optString("class_name");
            if (StringUtils.isBlank(className)) {
                className = liveJson.optString("className");
            }
            if (StringUtils.isBlank(className)) {
                className = liveJson.optString("lesson_name");
            }
            if (StringUtils.isBlank(className)) {
                className = liveJson.optString("lessonName");
            }

            LiveUserInfo usr = new LiveUserInfo();
            usr.setLiveId(live_id);
            usr.setUserId(uid);
            usr.setToken(token);
            usr.setGroupId(group_id);
            usr.setAvatarUrl(avatarUrl);
            usr.setNickname(nickName);
            usr.setClassName(className);
            usr.setRecommendText(recommendText);
            usr.setRecommendUrl(recommendUrl);

            startPlaybackWithCallback(currentActivity, usr, callback);
        }
    }


    /**
     * 开始回放
     *
     * @param currentActivity 当前Activity
     * @param liveRoomInfo    直播信息
     */
    @Deprecated
    public void startPlayback(Activity currentActivity, LiveUserInfo liveRoomInfo) {
        startPlaybackWithCallback(currentActivity, liveRoomInfo, null);
    }

    @Deprecated
    public void startPlaybackWithCallback(Activity currentActivity, LiveUserInfo liveRoomInfo, LegacyListener callback) {
        // A non-null SocketError from validateIds is shown as a "code : message" toast, and then
        // nothing is registered or launched.
        SocketError error = liveRoomInfo.validateIds();
        if (error != null) {
            ToastHelper.makeToast(error.code + " : " + error.message).show();
            return;
        }

        LiveLog.logInfo(getClass().getSimpleName() + " launch PlaybackOpenClassActivity");
        // The listener is registered before the activity starts; a null callback still calls
        // setListener, with null.
        LiveSdk.setListener(callback);
        Intent intent = new Intent(currentActivity, PlaybackOpenClassActivity.class);
        intent.putExtra(PlaybackOpenClassActivity.EXTRA_LOGIN_DATA, liveRoomInfo);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentActivity.startActivity(intent);
    }


    /**
     * 跳转至上课直播页面
     *
     * @param currentActivity 当前Activity
     * @param liveRoomInfo    直播间信息
     */
    @Deprecated
    public void startLiveRoom(final Activity currentActivity, LiveUserInfo liveRoomInfo) {
        // Joins with no listener, the same as startLiveRoomDirect.
        startLiveRoomDirect(currentActivity, liveRoomInfo);
    }

    @Deprecated
    public void startLiveRoomWithCallback(final Activity currentActivity, LiveUserInfo liveRoomInfo, final Checker callback) {
        // Adapts the Checker to a LegacyListener: onReady forwards to onFinish, and onJoin
        // forwards to checkAvailable with the same data and activity. A null Checker turns both
        // into no-ops.
        joinLiveRoom(currentActivity, liveRoomInfo, new LegacyListener() {
            @Override
            public void onReady() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJoin(String data, Activity activity) {
                if (callback != null) {
                    callback.checkAvailable(data, activity);
                }
            }
        });
    }

    /**
     * 开始直播间
     *
     * @param current      当前Activity
     * @param liveRoomInfo 直播间信息
     */
    @Deprecated
    public void startLiveRoomDirect(final Activity current, LiveUserInfo liveRoomInfo) {
        joinLiveRoom(current, liveRoomInfo, null);
    }

    @Deprecated
    public void joinLiveRoom(final Activity current, LiveUserInfo liveRoomInfo, LegacyListener callback) {
        // Only a live class gets a loading dialog. Any earlier dialog is dismissed and dropped
        // first so a new join does not stack a second dialog. Dismissing it triggers that dialog's
        // own dismiss listener, which tears down the socket if the earlier join had not succeeded.
        Dialog loadingDialog = null;
        if (liveRoomInfo.getCourseType() == LiveCourseManager.COURSE_TYPE_LIVE_CLASS) {
            if (this.loadingDialog != null) {
                if (this.loadingDialog.isShowing()) {
                    this.loadingDialog.dismiss();
                }
                this.loadingDialog = null;
            }
            loadingDialog = createLoadingDialog(current, "正在请求加入房间,请稍等...");
        }
        startCourse(current, liveRoomInfo, callback, loadingDialog);
    }

    /**
     * Stores the join state, shows the dialog, then either opens LiveOpenClassActivity or asks the
     * socket manager to enter the room. Any exception shows a toast and runs resetState.
     */
    private void startCourse(final Activity current, final LiveUserInfo liveRoomInfo, LegacyListener callback, final Dialog loadingDia) {
        LiveLog.logInfo(getClass().getSimpleName() + " startCourse");
        try {
            // Fields and flags are written only for a live class, so an open-class start leaves
            // the state of a pending live-class join untouched.
            if (liveRoomInfo.getCourseType() == LiveCourseManager.COURSE_TYPE_LIVE_CLASS) {
                this.liveRoomInfo = liveRoomInfo;
                currentActivity = current;
                this.loadingDialog = loadingDia;
                // Both flags are cleared before the dialog shows so that outcomes of an earlier
                // join do not carry over into this one.
                joinedRoom = false;
                dialogDismissed = false;
                if (this.loadingDialog != null) {
                    // If the dialog is dismissed before a successful join (by cancel, by onError
                    // or by resetState), the listener resets, flushes and destroys the socket. It
                    // also finishes the caller if it is a LiveRoomSdkActivity that is not
                    // destroyed. It uses the captured current rather than the field, so it still
                    // works after the field is nulled.
                    this.loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Marked first so that a success callback arriving later returns
                            // early.
                            dialogDismissed = true;
                            if (!joinedRoom) {
                                LiveSocketManager.INSTANCE.resetSocket();
                                LiveSocketManager.INSTANCE.flushSocket();
                                LiveSocketManager.INSTANCE.destroy();
                                if (current != null && current instanceof LiveRoomSdkActivity && !DeviceUtils.isActivityDestroyed(current)) {
                                    current.finish();
                                }
                            }
                        }
                    });
                    this.loadingDialog.show();
                }
            }

            // Set on both paths, before enterLiveRoom is called.
            LiveSdk.setListener(callback);
            if (liveRoomInfo.getCourseType() != LiveCourseManager.COURSE_TYPE_LIVE_CLASS) {
                LiveLog.logInfo(getClass().getSimpleName() + " launch LiveOpenClassActivity");
                Intent intent = new Intent(current, LiveOpenClassActivity.class);
                intent.putExtra(LiveOpenClassActivity.EXTRA_LOGIN_DATA, liveRoomInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                current.startActivity(intent);
            } else {
                // The join then finishes in socketListener: disconnect opens the classroom and
                // onError aborts.
                LiveSocketManager.INSTANCE.enterLiveRoom(liveRoomInfo, socketListener);
            }
        } catch (Exception e) {
            Log.e("LiveCourseManager", "joinRomm err", e);
            ToastHelper.makeToast("无法进入直播间").show();
            // resetState also dismisses the stored dialog, destroys the socket and finishes a
            // LiveRoomSdkActivity caller.
            resetState();
        }
    }

    @Deprecated
    private class SocketEventListener implements SocketConnection {

        @Override
        public void disconnect() {
            // Handled as the success of a join: it opens LiveStudentActivity unless the dialog was
            // already dismissed. The finally block runs on every exit, the early return included,
            // so the caller activity is finished (if it is a live LiveRoomSdkActivity) and
            // released in each case.
            try {
                if (dialogDismissed) {
                    return;
                }
                // Set before the dismiss below so the dismiss listener sees a successful join and
                // leaves the socket alone.
                joinedRoom = true;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // Only live-class joins store liveRoomInfo and reach the socket path, so this
                // holds for joins started by startCourse.
                if (liveRoomInfo.getCourseType() == LiveCourseManager.COURSE_TYPE_LIVE_CLASS) {
                    LiveLog.logInfo(getClass().getSimpleName() + " launch LiveStudentActivity");
                    Intent intent = new Intent(currentActivity, LiveStudentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    currentActivity.startActivity(intent);
                }
            } catch (Exception e) {
                // A failed launch clears the success flag again.
                joinedRoom = false;
                e.printStackTrace();
            } finally {
                if (currentActivity != null) {
                    if (currentActivity instanceof LiveRoomSdkActivity && !DeviceUtils.isActivityDestroyed(currentActivity)) {
                        currentActivity.finish();
                    }
                    currentActivity = null;
                }
            }
        }

        @Override
        public void onError(SocketError error) {
            // Set to false first so that the dismiss below lets the dialog's listener tear down
            // the socket as well. The error is then shown as a "code : message" toast.
            joinedRoom = false;
            LiveSdk.resetAll();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // Runs after the dialog has been dropped, so it skips the dialog and resets LiveSdk
            // and the socket and finishes the caller.
            resetState();
            ToastHelper.makeToast(error.code + " : " + error.message).show();
        }
    }

    @Deprecated
    private static synchronized Dialog createLoadingDialog(Context context, String loadingTip) {
        Dialog pgd = new LiveLoadingDialog(context, R.style.base_loading_dialog, loadingTip, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.e("getLoadingDialog", "onCancel" + dialog.toString());
                dialog.dismiss();
            }
        });

        return pgd;
    }

    @Deprecated
    private void resetState() {
        dialogDismissed = true;
        joinedRoom = false;
        LiveSdk.resetAll();
        LiveSocketManager.INSTANCE.resetSocket();
        LiveSocketManager.INSTANCE.destroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (currentActivity != null) {
            if (currentActivity instanceof LiveRoomSdkActivity && !DeviceUtils.isActivityDestroyed(currentActivity)) {
                currentActivity.finish();
            }
            currentActivity = null;
        }
    }

    @Deprecated
    public static void release() {
        if (instance != null) {
            instance.resetState();
            instance = null;
        }
    }

}
