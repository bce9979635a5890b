/*
 * Builds OkHttp calls for JSON and form posts on one lazily created shared client; every method
 * returns a Call that is not started, which the caller must enqueue or execute. release drops the
 * client, and the next request builds a new one with the same 10 s connect and 15 s read timeouts.
 */
package com.sybelio.library.live.net.http;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The live module's OkHttp client: form and JSON posts, returning the (not yet enqueued) call.
 */
public class HttpClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared by all instances; only touched inside the synchronized client and release.
     */
    private static OkHttpClient okHttpClient;

    private static synchronized OkHttpClient client() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /** Drops the shared client; the next request builds a new one. */
    public static synchronized void release() {
        okHttpClient = null;
    }

    public Call post(String url, JSONObject body) {
        // A null body is sent as the empty JSON object "{}".
        RequestBody requestBody = RequestBody.create(JSON, body == null ? "{}" : body.toString());
        return client().newCall(new Request.Builder().url(url).post(requestBody).build());
    }

    public Call post(String url, Map<String, Object> params) {
        return post(url, params, null);
    }

    /**
     * Same request as the two-argument post: a form post with no extra headers.
     */
    public Call send(String url, Map<String, Object> params) {
        return post(url, params, null);
    }

    public Call post(String url, Map<String, Object> params, Map<String, String> headers) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Entries with a null key or value are left out; other values go through
                // String.valueOf, so an Integer 5 is sent as "5".
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(form.build());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    // header replaces any earlier value with the same name instead of adding a
                    // second one.
                    request.header(e.getKey(), e.getValue());
                }
            }
        }
        return client().newCall(request.build());
    }

    /** "a=1&b=2", values URL-encoded. */
    public static String encodeParams(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        // A null map gives the empty string.
        if (params == null) return "";
        for (Map.Entry<String, ?> e : params.entrySet()) {
            // Null values are skipped, and '&' is added only before a pair after the first written
            // one: a map iterating a=1, b=null, c="x y" gives "a=1&c=x+y".
            if (e.getValue() == null) continue;
            if (sb.length() > 0) sb.append('&');
            try {
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        return sb.toString();
    }
}
