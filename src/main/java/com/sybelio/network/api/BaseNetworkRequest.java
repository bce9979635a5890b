package com.sybelio.network.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request that knows its own address: a subclass gives the URI (getBaseReqUri), the cookies and
 * the parameters it sends. request(parser) POSTs them on a worker thread, turns the answer into R
 * with the parser and tells the listener on the main thread: onSuccess with R when its error code
 * is 0, else onFailure (HTTP status or -1 when the server could not be reached or the answer not
 * read).
 */
public abstract class BaseNetworkRequest<P extends NetworkRequest, R extends BaseResponse> {

    /** Turns the answer's body into the request's answer type. */
    public interface ResponseParser<R> {
        R parse(String body) throws Exception;
    }

    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    private NetworkRequest params;
    private RequestListener listener;

    protected BaseNetworkRequest(NetworkRequest params) {
        this.params = params;
    }

    public void setParams(NetworkRequest params, RequestListener listener) {
        this.params = params;
        this.listener = listener;
    }

    protected abstract Uri getBaseReqUri();

    protected String getCookies() {
        return null;
    }

    @SuppressWarnings("unchecked")
    protected ParamMap buildParameter(P params) {
        return params.buildParameter();
    }

    @SuppressWarnings("unchecked")
    public void request(final ResponseParser<R> parser) {
        final String url = getBaseReqUri().toString();
        final ParamMap map = buildParameter((P) params);
        final String cookies = getCookies();
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    if (cookies != null && cookies.length() > 0) {
                        connection.setRequestProperty("Cookie", cookies);
                    }
                    OutputStream out = connection.getOutputStream();
                    out.write(form(map).getBytes("UTF-8"));
                    out.close();
                    int status = connection.getResponseCode();
                    if (status >= 400) {
                        connection.disconnect();
                        fail(status, "HTTP " + status);
                        return;
                    }
                    String body = readAll(connection.getInputStream());
                    connection.disconnect();
                    final R response = parser.parse(body);
                    if (response == null || response.getErrorCode() != 0) {
                        fail(response == null ? -1 : response.getErrorCode(), response == null ? null : response.getMessage());
                        return;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(new SuccessResult(response));
                            }
                        }
                    });
                } catch (Exception e) {
                    fail(-1, e.getMessage());
                }
            }
        });
    }

    private void fail(final int code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(new ErrorResult(code, message));
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static String form(ParamMap map) throws IOException {
        StringBuilder form = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, ParamMap.ParamValue> e : map.entrySet()) {
                String value = e.getValue() == null || e.getValue().value == null ? "" : e.getValue().value;
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(e.getValue() != null && !e.getValue().encode ? value : URLEncoder.encode(value, "UTF-8"));
            }
        }
        return form.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
