/* Stand-in for xUtils 2's HttpHandler (com.lidroid.xutils, not served by any registry; the code
 * names it com.c.a.e.c_2): called members only. One running request of HttpUtils over okhttp: it
 * tells its callback (which may be swapped while it runs) of the start, the progress, the answer
 * (the body text, or the file it was saved to) or the failure, on the main thread; cancel() stops
 * a running request and the callback hears onCancelled once. */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpHandler<T> implements Runnable {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final String target;
    private final boolean autoResume;
    private volatile RequestCallBack<T> callBack;
    private volatile Call call;
    private volatile boolean cancelled;
    private volatile boolean finished;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, String target, boolean autoResume,
                       RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.autoResume = autoResume;
        this.callBack = callBack;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    public void setRequestCallBack(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Stops the request; the callback hears onCancelled, unless the request had already ended. */
    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        if (finished) {
            return;
        }
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        post(() -> {
            RequestCallBack<T> cb = callBack;
            if (cb != null) {
                cb.onCancelled();
            }
        });
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        post(() -> {
            RequestCallBack<T> cb = callBack;
            if (cb != null && !cancelled) {
                cb.onStart();
            }
        });
        try {
            File file = target == null ? null : new File(target);
            long have = autoResume && file != null && file.isFile() ? file.length() : 0;
            Request.Builder request = new Request.Builder().url(url());
            if (params != null) {
                for (NameValuePair h : params.getHeaders()) {
                    request.addHeader(h.getName(), h.getValue());
                }
            }
            if (method == HttpRequest.HttpMethod.POST) {
                FormBody.Builder body = new FormBody.Builder();
                if (params != null) {
                    for (NameValuePair p : params.getBodyParams()) {
                        body.add(p.getName(), p.getValue() == null ? "" : p.getValue());
                    }
                }
                request.post(body.build());
            }
            if (have > 0) {
                request.addHeader("Range", "bytes=" + have + "-");
            }
            call = client.newCall(request.build());
            // Each request gets one attempt here: any IOException or runtime error below fails it
            // with code 0, while xUtils 2's HttpHandler first asks its retry handler and may send
            // the request again.
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    fail(new HttpException(response.code(), response.message()), response.message());
                    return;
                }
                ResponseBody body = response.body();
                Object result;
                if (file == null) {
                    // A text answer is read whole with no onLoading calls in this stub, whereas
                    // xUtils 2 also reports progress while it reads a text body.
                    result = body == null ? "" : body.string();
                } else {
                    boolean append = response.code() == 206;
                    result = save(body, file, append ? have : 0, append);
                }
                if (cancelled) {
                    return;
                }
                @SuppressWarnings("unchecked")
                ResponseInfo<T> info = new ResponseInfo<>((T) result, response.code());
                finish(() -> callBack.onSuccess(info));
            }
        } catch (IOException | RuntimeException e) {
            if (!cancelled) {
                fail(new HttpException(0, e.getMessage()), String.valueOf(e.getMessage()));
            }
        }
    }

    private HttpUrl url() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        HttpUrl.Builder b = parsed.newBuilder();
        if (params != null) {
            for (NameValuePair p : params.getQueryStringParams()) {
                b.addQueryParameter(p.getName(), p.getValue());
            }
        }
        return b.build();
    }

    private File save(ResponseBody body, File file, long have, boolean append) throws IOException {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        long total = body == null ? 0 : body.contentLength();
        total = total < 0 ? -1 : total + have;
        long current = have;
        long lastReport = 0;
        try (InputStream in = body == null ? null : body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
            byte[] buf = new byte[8192];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                if (cancelled) {
                    return file;
                }
                out.write(buf, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                // Progress goes out at most every 300 ms, a fixed step here, while xUtils 2 paces
                // onLoading by the callback's own rate.
                if (now - lastReport >= 300) {
                    lastReport = now;
                    loading(total, current);
                }
            }
        }
        loading(total < 0 ? current : total, current);
        return file;
    }

    private void loading(long total, long current) {
        post(() -> {
            RequestCallBack<T> cb = callBack;
            if (cb != null && !cancelled) {
                cb.onLoading(total, current, false);
            }
        });
    }

    private void fail(HttpException error, String msg) {
        finish(() -> callBack.onFailure(error, msg));
    }

    /** The answer or the failure goes to the callback once, unless the request was cancelled. */
    private void finish(Runnable r) {
        post(() -> {
            if (finished || cancelled || callBack == null) {
                return;
            }
            finished = true;
            r.run();
        });
    }

    private static void post(Runnable r) {
        main.post(r);
    }
}
