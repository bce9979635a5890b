package com.sybelio.jzt.activity.checknewwork;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks whether a CDN host answers: a GET of its root on a worker thread; any HTTP answer counts
 * as reachable. The callback runs on the main thread with the host that was checked.
 */
public class CdnChecker {

    public interface CdnCheckCallback {
        void onResult(boolean isSuccess, String result);
    }

    public static void check(final String host, final CdnCheckCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                if (host != null && host.length() > 0) {
                    try {
                        String url = host.contains("://") ? host : "http://" + host;
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        try {
                            ok = connection.getResponseCode() > 0;
                        } finally {
                            connection.disconnect();
                        }
                    } catch (Exception e) {
                        ok = false;
                    }
                }
                final boolean reachable = ok;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(reachable, host);
                    }
                });
            }
        }).start();
    }
}
