/*
 * Parses a page's proxied request, runs it over HTTP on a new background thread with the cookies
 * stored for its URL, and posts {status, body} back to the callback on the main looper together
 * with the page's callback name. Unparseable JSON ends the call at once, with no thread and no
 * answer at all.
 */
package com.sybelio.library.ajax.proxy;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.network.HttpRequest;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.ParamMap;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Sends a request for a page (which cannot reach the host itself): {"url", "method" GET|POST,
 * "data" {name: value}, "callback"} with the app's cookies, and hands the page's callback
 * {status, body} on the main thread (status 0 when the host could not be reached).
 */
public class AjaxProxy {

    private final AjaxCallback callback;

    public AjaxProxy(AjaxCallback callback) {
        this.callback = callback;
    }

    public void requestProxy(String jsonParams) {
        final JSONObject json;
        try {
            json = new JSONObject(jsonParams);
        } catch (Exception e) {
            return;
        }
        final String url = json.optString("url");
        final String callbackName = json.optString("callback");
        // Only "GET" in any letter case selects GET; a missing, empty or other method, such as
        // "put", is sent as POST.
        final HttpRequest.Method method = "GET".equalsIgnoreCase(json.optString("method"))
                ? HttpRequest.Method.HTTP_METHOD_GET : HttpRequest.Method.HTTP_METHOD_POST;
        final ParamMap params = new ParamMap();
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each data value is read with optString, so a number 3 or a nested object is sent
                // in its string form.
                params.put(key, new ParamMap.ParamValue(data.optString(key)));
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                String body;
                try {
                    HttpRequest.Response response = HttpRequest.execute(url, method, params, NetworkUtils.getCookies(url));
                    status = response.status;
                    body = response.body;
                } catch (Exception e) {
                    // Any failure, whether thrown by reading the cookies or by the request itself,
                    // is still answered, as status 0 with an empty body.
                    status = 0;
                    body = "";
                }
                final Object[] result = new Object[]{status, body};
                // The answer is posted to the main looper so that onResult runs on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(callbackName, result);
                        }
                    }
                });
            }
        }).start();
    }
}
