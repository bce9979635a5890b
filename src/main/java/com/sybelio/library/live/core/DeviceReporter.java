/*
 * Builds a JSON snapshot of camera and microphone permission state, the current live session,
 * device hardware, screen and network type, then signs it and posts it as a form to the device
 * report endpoint. start captures the permission baseline, turns monitoring on and sends a report
 * with req_type 1. checkPermissionChange does nothing before start or after stop; otherwise it
 * re-reads both permissions and sends req_type 2 when either differs from the baseline. The state
 * lives in the shared INSTANCE. Exceptions from building or sending are caught and printed inside
 * start and checkPermissionChange.
 */
package com.sybelio.library.live.core;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.util.DeviceUtils;
import com.sybelio.library.live.net.RequestHelper;
import com.sybelio.library.live.permission.PermissionUtils;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class DeviceReporter {

    /**
     * Codes returned by getNetworkType2 and turned into labels in reportDeviceStatus;
     * NETWORK_CABLE is also what any unlisted or unknown mobile type yields.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_CABLE = 5;

    /**
     * Shared instance holding the baseline and the monitoring flag, so start, stop and
     * checkPermissionChange must go through the same object to see each other's state.
     */
    public static DeviceReporter INSTANCE = new DeviceReporter();
    /**
     * Baseline written only by start; reportDeviceStatus reads these for each device_disabled flag
     * and checkPermissionChange compares against them, and they are not refreshed when a change is
     * reported.
     */
    private boolean cameraGranted;
    private boolean microphoneGranted;
    /**
     * Set by start before the report is built, so it stays true even if that first report throws.
     */
    private boolean monitoring =false;

    /**
     * Only clears the flag, and no request is cancelled here; a later start resumes monitoring
     * with a fresh baseline.
     */
    public void stop(){
        monitoring= false;
    }

    /**
     * 检查相机权限状态
     */
    private boolean hasCameraPermission() {

        // Uses the application context from AppContextHolder rather than a caller-supplied one.
        return PermissionUtils.hasAllPermissions(AppContextHolder.getContext(), new String[]{Manifest.permission.CAMERA});
    }

    /**
     * 检查麦克风权限状态
     */
    private boolean hasMicrophonePermission() {
        return PermissionUtils.hasAllPermissions(AppContextHolder.getContext(), new String[]{Manifest.permission.RECORD_AUDIO});

    }

    public  void start(){
        try {
            cameraGranted = hasCameraPermission();
            microphoneGranted = hasMicrophonePermission();
            monitoring = true;
            // req_type 1 marks the initial report, and checkPermissionChange sends 2.
            reportDeviceStatus(1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 检查权限变化
     */
    public void checkPermissionChange() {
        if(!monitoring){
            return;
        }
        try {
            boolean currentCameraGranted = hasCameraPermission();
            boolean currentMicrophoneGranted = hasMicrophonePermission();

            // 检查是否有变化
            boolean cameraChanged = (currentCameraGranted != cameraGranted);
            boolean microphoneChanged = microphoneGranted != currentMicrophoneGranted;

            // Example: camera granted at start and revoked now makes cameraChanged true and sends
            // req_type 2; the baseline stays as it was, so every later call reports again until
            // start runs.
            if (cameraChanged || microphoneChanged) {
                reportDeviceStatus(2);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns NETWORK_NONE with no ConnectivityManager or no available active network, and
     * NETWORK_WIFI when the Wi-Fi network is connected or connecting. Otherwise it maps the
     * telephony network type to a generation. The Wi-Fi state is read separately from the active
     * network.
     */
    public static int getNetworkType2(Context context) {
        int netType = NETWORK_NONE;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return netType;
        }

        NetworkInfo info = connMgr.getActiveNetworkInfo();

        if(info!= null && info.isAvailable()){
            NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                NetworkInfo.State state = wifiInfo.getState();
                if (state != null) {
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        return NETWORK_WIFI;
                    }
                }
            }
        }else{
            return netType;

        }
        // Reached only when an active network is available and Wi-Fi is neither connected nor
        // connecting.
        switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return NETWORK_2G;

            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return NETWORK_3G;

            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;

            // Unknown, and every type not listed above including ones newer than LTE, map to
            // NETWORK_CABLE.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return NETWORK_CABLE;
        }
    }


    /**
     * 上报设备状态
     *
     * @param reqType 请求类型
     */
    private void reportDeviceStatus(int reqType) throws JSONException {
        // 创建相机权限数组
        JSONArray cameraArray = new JSONArray();
        // These are anonymous JSONObject subclasses filled in instance initialisers. A
        // JSONException from put propagates out of this method to start or checkPermissionChange,
        // which catch it. Name and uid are sent empty, and device_disabled is the inverse of the
        // baseline flag.
        JSONObject cameraInfo = new JSONObject() {{
            put("device_name", "");
            put("device_uid", "");
            put("device_disabled", !cameraGranted);
        }};
        cameraArray.put(cameraInfo);

        // 创建直播信息对象
        JSONObject liveInfo = new JSONObject() {{
            // Reads shared LiveSdk state, which must already be populated; a null dataManager,
            // courseInfo or liveSettings throws a NullPointerException here, and the callers catch
            // it.
            put("course_name", LiveSdk.dataManager.courseInfo.courseName);
            put("live_id", LiveSdk.liveSettings.liveId);
            put("provider", LiveSdk.dataManager.courseInfo.mode);
        }};

        // 创建麦克风权限数组
        JSONArray microphoneArray = new JSONArray();
        JSONObject microphoneInfo = new JSONObject() {{
            put("device_name", "");
            put("device_uid", "");
            put("device_disabled", !microphoneGranted);
        }};
        microphoneArray.put(microphoneInfo);

        // 获取用户信息

        String nickname =LiveSdk.liveSettings.nickname;

        // 创建扬声器数组
        JSONArray speakerArray = new JSONArray();
        JSONObject speakerInfo = new JSONObject() {{
            put("device_name", "");
            put("device_uid", "");
            // The speaker is always reported as enabled.
            put("device_disabled", false);
        }};
        speakerArray.put(speakerInfo);

        // 获取显示信息
        DisplayMetrics metrics = AppContextHolder.getContext().getResources().getDisplayMetrics();


        // 获取网络类型
        String networkType = "";
        // NETWORK_NONE has no case, so network is sent as an empty string when offline.
        switch (getNetworkType2(AppContextHolder.getContext())) {
            case NETWORK_WIFI:
                networkType = "WIFI";
                break;
            case NETWORK_2G:
                networkType = "2G";
                break;
            case NETWORK_3G:
                networkType = "3G";
                break;
            case NETWORK_4G:
                networkType = "4G";
                break;
            case NETWORK_CABLE:
                networkType = "CABLE";
                break;
        }
        final String finalNetworkType = networkType;

        // 获取用户ID
        String userId = LiveSdk.liveSettings.userId;
        final String finalUserId = userId;

        // System.getProperty returns null when http.agent is unset; putting null into a JSONObject
        // removes the key, so ua is then omitted.
        String  userAgent = System.getProperty("http.agent");
        JSONObject systemInfo = new JSONObject() {{
            put("model", android.os.Build.MODEL);

            String cpuType = "";
            // Uses the first SUPPORTED_ABIS entry on API 21 and above (empty if the array is
            // empty), and the legacy CPU_ABI below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.SUPPORTED_ABIS.length > 0) {
                    cpuType = Build.SUPPORTED_ABIS[0];
                }
            } else {
                cpuType = Build.CPU_ABI;
            }

            put("cpu_type", cpuType);

            // 构建分辨率数组
            JSONArray resolution = new JSONArray() {{
                put(new JSONObject() {{
                    // Width and height in pixels joined by an asterisk; for example, a 1080 by
                    // 2340 screen gives "1080*2340". There is a single entry, flagged primary.
                    put("res", metrics.widthPixels + "*" + metrics.heightPixels);
                    put("primary", true);
                }});
            }};

            put("ips", LiveSdk.socketHostConfig.ips);
            put("operating_system_name", "android " + Build.VERSION.RELEASE);
            put("resolution", resolution);
            put("ua",userAgent);
            put("network", finalNetworkType);
        }};

        // Empty string when no login user id has been stored.
        String parentId= PreferenceUtils.getString("shared_preferences_set", "login_user_id", "");
        // 构建请求JSON
        long versionCode= DeviceUtils.getVersionCode();
        // The whole object is later serialised into one string form field, result.
        final JSONObject requestJson = new JSONObject() {{
            put("camera", cameraArray);
            put("client_type", 6);
            put("live_info", liveInfo);
            put("microphone", microphoneArray);
            put("nickname", nickname);
            put("req_type", reqType);
            put("speaker", speakerArray);
            put("system", systemInfo);
            put("user_id", finalUserId);
            put("parent_id", parentId);
            put("version_number",versionCode);
        }};



        // 发送请求
        sendReport(requestJson);
    }

    /**
     * 发送上报请求
     */
    private void sendReport(JSONObject requestJson) {

        // The signature is computed over result, app_id and timestamp before sign itself is added,
        // so sign is not part of its own input.
        Map params = new HashMap();
        params.put("result",requestJson.toString());
        params.put("app_id", LiveSdk.urlConfig.appId);
        // Millisecond timestamp as a string, included in the signed input.
        params.put("timestamp", ""+System.currentTimeMillis());

        String sign= SignUtils.signParams(params,LiveSdk.urlConfig.signKey);

        String url = LiveSdk.urlConfig.baseUrl+"/i/device/report";
        params.put("sign",sign);
        // Posts a copy of the map as a form, with no response handling here.
        RequestHelper.postForm(url, new HashMap<>(params));
    }
}
