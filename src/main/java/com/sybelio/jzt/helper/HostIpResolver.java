/*
 * Resolves a host key to an IP by POSTing to a list of server IPs taken from a VideoHostInfo, one
 * at a time. resolve stores the list in a static field and starts with its first entry.
 * requestHostIps asks one server; when the reply has no usable IP or the request errors,
 * getIpByHost picks the next entry and the method recurses. Once the list is exhausted, the
 * callback still gets success true, but with the host key and an empty IP.
 */
package com.sybelio.jzt.helper;

import android.content.Context;

import com.sybelio.jzt.http.HostIpResponse;
import com.sybelio.jzt.http.HttpRequester;
import com.sybelio.jzt.video.model.VideoHostInfo;
import com.sybelio.network.HttpRequest;
import com.sybelio.network.api.ApiCallback;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HostIP 解析器
 * 根据 ServerIP 查询 HostIP
 *
 */
public class HostIpResolver {

    /**
     * Shared by all calls: each resolve replaces it, which also changes where any request chain
     * still in flight moves to next.
     */
    private static List<String> hostIps;

    public interface HostIpCallback {

        /**
         * hostIP is the host from the reply, or the original key on fallback. curIP is the
         * resolved IP, "" when none was found. content is the raw reply body.
         */
        void onResult(boolean success, String hostIP, String curIP, String content);

    }

    /**
     * The lock covers only setup; the requests and callbacks run later, outside it.
     */
    public static synchronized void resolve(Context context, VideoHostInfo hostInfo, HostIpCallback callback) {
        if (hostInfo == null) {
            return;
        }
        String path = hostInfo.getPath();
        String host = hostInfo.getHost();
        if (hostInfo.getIps() != null) {
            String ip = hostInfo.getIps().get(0);
            hostIps = hostInfo.getIps();
            requestHostIps(ip, path, host, callback);
        } else {
            if (callback != null) {
                // Only a null IP list is reported with success false.
                callback.onResult(false, host, "", "");
            }
        }
    }

    /**
     * 获取ServerIP对应的HostIP
     */
    public static void requestHostIps(final String curIp, final String path, final String hostKey, final HostIpCallback callback) {
        String url = "http://" + curIp + "/" + path + "/d?host=" + hostKey;
        HttpRequester.request(url, "", new ApiCallback() {
            @Override
            public void onApiCompleted(BaseResponse response) {
                // The cast assumes HttpRequester hands back a HostIpResponse.
                String content = ((HostIpResponse) response).getContent();
                if (!StringUtils.isEmpty(content)) {
                    String ip = null;
                    try {
                        JSONObject jsonObj = new JSONObject(content);
                        String host = jsonObj.optString("host");
                        JSONArray ipList = jsonObj.optJSONArray("ips");
                        if (ipList != null && ipList.length() > 0) {
                            // Only the first IP in the reply's list is used.
                            ip = ipList.optString(0);
                        }
                        if (!StringUtils.isEmpty(ip) && callback != null) {
                            callback.onResult(true, host, ip, content);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // 当前IP失败时尝试列表中的下一个IP
                String ip = getIpByHost(curIp);
                if (!StringUtils.isEmpty(ip)) {
                    requestHostIps(ip, path, hostKey, callback);
                } else {
                    if (callback != null) {
                        // Exhaustion is still reported with success true, so callers must check
                        // for an empty curIP.
                        callback.onResult(true, hostKey, "", content);
                    }
                }
            }

            @Override
            public void onApiError(int error) {
                String ip = getIpByHost(curIp);
                if (!StringUtils.isEmpty(ip)) {
                    requestHostIps(ip, path, hostKey, callback);
                } else {
                    if (callback != null) {
                        callback.onResult(true, hostKey, "", "");
                    }
                }
            }
        }, HttpRequest.Method.HTTP_METHOD_POST, false);
    }

    /**
     * 获取列表中当前IP之后的下一个ServerIP，没有则返回空串
     */
    public static String getIpByHost(String curIP) {
        // Returns the entry after the first match of curIP. It returns "" when curIP is the last
        // entry, is absent, or the list is empty or null.
        if (hostIps == null || hostIps.size() == 0) {
            return "";
        }
        for (int i = 0; i < hostIps.size(); i++) {
            if (StringUtils.isEqual(hostIps.get(i), curIP)) {
                if (i + 1 < hostIps.size()) {
                    return hostIps.get(i + 1);
                }
                return "";

            }
        }
        return "";

    }

}
