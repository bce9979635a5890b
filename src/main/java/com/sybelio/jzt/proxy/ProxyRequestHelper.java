package com.sybelio.jzt.proxy;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.network.HttpRequest;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.ApiCallback;
import com.sybelio.network.api.ParamMap;
import com.sybelio.utils.JsonUtils;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Sends a request for a page with the app's cookies (the page cannot reach the host itself) and
 * answers on the main thread: a ProxyResponse for HTTP 2xx/3xx, else the HTTP status as the
 * error, ERROR_NETWORK when the host could not be reached.
 */
public class ProxyRequestHelper {

    public static final int ERROR_NETWORK = -1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static ProxyRequest parse(String json) {
        ProxyRequest request = null;
        try {
            request = JsonUtils.getGson().fromJson(json, ProxyRequest.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request == null ? new ProxyRequest() : request;
    }

    public static String getErrorMessage(int error) {
        return error == ERROR_NETWORK ? "网络连接失败" : "请求失败(" + error + ")";
    }

    /**
     * The parameters go as a form (the only body HttpRequest sends), whatever isForm says.
     */
    public static void sendRequest(final String url, String params, final ApiCallback callback,
                                   final HttpRequest.Method method, boolean isForm) {
        final ParamMap paramMap = new ParamMap();
        try {
            JSONObject object = new JSONObject(params == null || params.length() == 0 ? "{}" : params);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                paramMap.put(key, new ParamMap.ParamValue(object.optString(key)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                String body = "";
                try {
                    HttpRequest.Response response = HttpRequest.execute(url, method, paramMap, NetworkUtils.getCookies(url));
                    status = response.status;
                    body = response.body;
                } catch (Exception e) {
                    status = ERROR_NETWORK;
                }
                final int code = status;
                final String data = body;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (code >= 200 && code < 400) {
                            callback.onApiCompleted(new ProxyResponse(data));
                        } else {
                            callback.onApiError(code);
                        }
                    }
                });
            }
        }).start();
    }
}
