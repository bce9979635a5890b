/*
 * Rewrites a play URL's host to an address from an HTTP DNS lookup and reports (original URL, line
 * type, resulting URL) to the listener. Each path shown ends in onResult. With no host, no
 * configured DNS server, an error or no address, the original URL is passed as the result.
 */
package com.sybelio.library.live.dns.resolver;

import android.net.Uri;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.net.LoadResultListener;
import com.sybelio.library.live.net.RequestHelper;
import com.sybelio.library.live.net.http.HttpCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP DNS for a play URL: asks the DNS service for the stream host's address and hands back
 * (source, line, url) with the host replaced; on any failure the URL comes back unchanged.
 */
public final class PlayUrlFetcher {

    private PlayUrlFetcher() {
    }

    public static void fetch(final String playUrl, final String lineType, final LoadResultListener listener) {
        // A null URL skips Uri.parse and, like a URL without a host, takes the unchanged-URL path
        // below.
        final String host = playUrl == null ? null : Uri.parse(playUrl).getHost();
        if (host == null || LiveSdk.socketHostConfig.dnsServers.isEmpty()) {
            listener.onResult(playUrl, lineType, playUrl);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("q", host);
        params.put("uid", LiveSdk.getEnvTag());
        // Only the first configured DNS server is asked; the form carries q (the host) and uid
        // (the env tag).
        RequestHelper.postFormForJson(LiveSdk.socketHostConfig.dnsServers.get(0) + "/dns", params,
                new HttpCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        JSONArray list = result.optJSONArray("addressList");
                        // Takes the first entry of addressList; a missing or empty list gives null
                        // and leaves the URL as it was.
                        String address = list == null ? null : list.optString(0, null);
                        // replaceFirst changes only the first place the host appears in the URL.
                        String url = address == null ? playUrl : playUrl.replaceFirst(host, address);
                        listener.onResult(playUrl, lineType, url);
                    }

                    @Override
                    public void onError(Exception e) {
                        listener.onResult(playUrl, lineType, playUrl);
                    }
                });
    }
}
