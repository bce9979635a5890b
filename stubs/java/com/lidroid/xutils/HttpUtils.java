/* Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils, not served by any registry; the code
 * names it com.c.a.d_2): called members only. Sends a request, or downloads into a file (resuming
 * a partial file with a Range header), over okhttp on a background pool; the callback hears of it
 * on the main thread through the returned HttpHandler. */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HttpUtils {
    /** The pool requests run on; callers also run their own background tasks on it. */
    public static final Executor EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "xutils-http");
        t.setDaemon(true); // a finished start command or test run does not wait for it
        return t;
    });

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<>(method, url, params, null, false, callBack);
        EXECUTOR.execute(handler);
        return handler;
    }

    /** Time-outs and the cache's life: the stand-in's client keeps its own defaults. */
    public HttpUtils configTimeout(int millis) {
        return this;
    }

    public HttpUtils configSoTimeout(int millis) {
        return this;
    }

    public HttpUtils configCurrentHttpCacheExpiry(long millis) {
        return this;
    }

    /** The pool is shared; requests of one caller still go one at a time through its own use. */
    public HttpUtils configRequestThreadPoolSize(int size) {
        return this;
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callback) {
        return download(HttpRequest.HttpMethod.GET, url, target, null, autoResume, autoRename, callback);
    }

    public HttpHandler<File> download(HttpRequest.HttpMethod method, String url, String target, RequestParams params,
                                      boolean autoResume, boolean autoRename, RequestCallBack<File> callback) {
        HttpHandler<File> handler = new HttpHandler<>(method, url, params, target, autoResume, callback);
        EXECUTOR.execute(handler);
        return handler;
    }
}
