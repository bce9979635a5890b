/*
 * Asks every host in the list for the socket address of LiveSdk.socketHostConfig.queryHost and
 * writes the first usable answer into that shared config. The constructor sends the requests at
 * once, one per host, without waiting between them, and a delayed handler message marks the run
 * cancelled after five seconds. checkDone runs after each reply and on timeout. It fires
 * DnsCallback.onResolved once, when an answer was stored, the run was cancelled, or every host has
 * failed. Callers read the result from LiveSdk.socketHostConfig, not from the callback.
 */
package com.sybelio.library.live.enter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.net.RequestHelper;
import com.sybelio.library.live.net.http.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DnsResolver {

    /**
     * Used both as the delay and as the what code of the timeout message.
     */
    private static final int DNS_TIMEOUT_MS = 5000;

    private List<String> hosts;
    /**
     * Hosts whose request failed or whose reply could not be parsed; checkDone compares its size
     * with the size of hosts.
     */
    private List<String> failedHosts = new ArrayList<String>();
    private String uid;
    private DnsCallback callback;

    private boolean cancelled = false;
    private boolean resolved = false;

    public interface DnsCallback {
        void onResolved();
    }

    /**
     * Every message delivered to this handler is treated as the timeout.
     */
    @SuppressLint("HandlerLeak")
    protected Handler timeoutHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            onTimeout();
        }
    };

    public DnsResolver(DnsCallback callback, String uid, List<String> hosts) {
        this.callback = callback;
        this.uid = uid;
        this.hosts = hosts;

        resolve();
    }

    /**
     * Runs its body once: setting cancelled makes later successful replies return early, and
     * checkDone then reports completion.
     */
    private void onTimeout() {
        if (!cancelled) {
            if (LiveSdk.featureFlags.isDnsLogEnabled()) {
                LiveLog.logInfoWithTag("DnsLoading", "cancelRequest");
            }
            cancelled = true;
            checkDone();
        }
    }

    public void resolve() {
        // With an empty host list no timeout is armed and no request is sent, so checkDone never
        // runs and onResolved is never called.
        if (hosts.size() > 0) {
            timeoutHandler.sendEmptyMessageDelayed(DNS_TIMEOUT_MS, DNS_TIMEOUT_MS);
        }

        for (final String host : hosts) {
            Map<String, Object> params = new HashMap<>();
            params.put("q", LiveSdk.socketHostConfig.queryHost);
            params.put("uid", uid);

            RequestHelper.postFormForJson(host + "/dns", params, new HttpCallback<JSONObject>() {
                @Override
                public void onError(Exception e) {
                    // Any reply, failure or success, removes the pending timeout for the whole
                    // run.
                    timeoutHandler.removeMessages(DNS_TIMEOUT_MS);
                    failedHosts.add(host);
                    checkDone();
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    timeoutHandler.removeMessages(DNS_TIMEOUT_MS);
                    // Only the first usable answer is stored; replies that arrive after it, or
                    // after cancellation, are dropped.
                    if (resolved || cancelled) {
                        return;
                    }

                    try {
                        // addressList must be a JSON array whose first entry becomes the address,
                        // and ip becomes the IP, also stored as an integer; a missing field or a
                        // wrong type throws, and the loop's host is counted as failed.
                        JSONArray ipArray = (JSONArray) jsonObject.get("addressList");
                        String ipString = ipArray.getString(0);
                        String host = (String) jsonObject.get("ip");
                        LiveSdk.socketHostConfig.address = ipString;
                        LiveSdk.socketHostConfig.ip = host;
                        LiveSdk.socketHostConfig.parsedIp = LiveUtils.ipStringToInteger(host);

                        resolved = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        failedHosts.add(host);
                    } finally {
                        // checkDone runs whether parsing worked or not, so a host that fails here
                        // can still complete the all-failed case.
                        checkDone();
                    }
                }
            });
        }
    }

    public void cancel() {
        // Only sets the flag; onResolved waits until another reply or the timeout reaches
        // checkDone.
        cancelled = true;
    }

    private void checkDone() {
        // Example with three hosts: after two failures 2 >= 3 is false and nothing fires; a third
        // failure gives 3 >= 3, onResolved runs once, and the callback is then null.
        if ((resolved || cancelled || failedHosts.size() >= hosts.size()) && callback != null) {
            callback.onResolved();
            callback = null;
        }
    }
}
