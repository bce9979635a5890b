/*
 * request parses the form text into a ParamMap on the calling thread. It then runs the HTTP call
 * with the URL's cookies on a shared thread pool and posts the outcome back to the main thread.
 * The callback therefore runs on the main looper, and is skipped when it is null.
 */
package com.sybelio.jzt.http;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.jzt.api.RequestManager;
import com.sybelio.network.HttpRequest;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.ApiCallback;
import com.sybelio.network.api.ParamMap;

import java.net.URLDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends one request to a full URL (not through the app's API routes) and hands the raw body on as
 * a HostIpResponse. params is form text ("a=1&b=2"); urlEncoded says its values are already
 * URL-encoded. Failures: the HTTP status (400 and up), or RequestManager.ERROR_CONNECT.
 */
public class HttpRequester {

    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent requests do not
     * queue behind each other.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    public static void request(final String url, String params, final ApiCallback callback,
                               final HttpRequest.Method method, boolean urlEncoded) {
        final ParamMap form = new ParamMap();
        if (params != null && params.length() > 0) {
            // Each pair splits at its first '='; a pair without one becomes a key with an empty
            // value, so "a=1&flag" gives a→"1" and flag→"".
            for (String pair : params.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    form.put(urlEncoded ? URLDecoder.decode(key, "UTF-8") : key,
                            new ParamMap.ParamValue(urlEncoded ? URLDecoder.decode(value, "UTF-8") : value));
                } catch (Exception e) {
                    // If decoding fails, the raw key and value are kept undecoded rather than
                    // dropping the pair.
                    form.put(key, new ParamMap.ParamValue(value));
                }
            }
        }
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                int error;
                String body = null;
                try {
                    HttpRequest.Response answer = HttpRequest.execute(url, method, form, NetworkUtils.getCookies(url));
                    // Any status below 400 counts as success and passes the body on. Any
                    // exception, including an unreachable host, becomes ERROR_CONNECT.
                    error = answer.status >= 400 ? answer.status : 0;
                    body = answer.body;
                } catch (Exception e) {
                    error = RequestManager.ERROR_CONNECT;
                }
                final int code = error;
                final String content = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (code != 0) {
                            callback.onApiError(code);
                        } else {
                            HostIpResponse response = new HostIpResponse(content);
                            // The body is stored both as the response's content and as its raw
                            // data.
                            response.setRawData(content);
                            callback.onApiCompleted(response);
                        }
                    }
                });
            }
        });
    }
}
