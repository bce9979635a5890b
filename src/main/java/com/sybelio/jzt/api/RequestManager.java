package com.sybelio.jzt.api;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.app.request.SignedParamBuilder;
import com.sybelio.jzt.AppConfig;
import com.sybelio.network.CookieHelper;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Sends the app's API requests: finds the path and the answer class of a parameter class in
 * ROUTES, signs the parameters (SignedParamBuilder), POSTs them to AppConfig.apiBaseUrl with the
 * kept cookies, parses the answer (the answer class's static parseRawData) on a worker thread and
 * calls back on the main thread. Failure codes: 30000 no network, 1001 the server could not be
 * reached, 2002 the answer could not be parsed, else the server's errorCode (or HTTP status).
 */
public class RequestManager {

    public static final int ERROR_NO_NETWORK = 30000;
    public static final int ERROR_CONNECT = 1001;

    /** Parameter class name -> {path, answer class name}. One entry per parameter class a job sends. */
    private static final Map<String, String[]> ROUTES = new HashMap<String, String[]>();

    private static void route(String paramClass, String path, String responseClass) {
        ROUTES.put(paramClass, new String[]{path, responseClass});
    }

    private static void route(String paramClass, ApiUrl url, String responseClass) {
        route(paramClass, ApiUrl.getUrl(url), responseClass);
    }

    static {
        String api = "com.sybelio.jzt.api.";
        // account: the parent's user info (UserInfoManager.requestMyInfo)
        route(api + "EmptyParentApiParameter", ApiUrl.API_REQ_POST_PARENT_INFO, api + "BaseApiResponse");
    }

    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private static Handler mainHandler;

    public static void request(NetworkRequest params, ResponseCallback callback) {
        String[] route = params == null ? null : ROUTES.get(params.getClass().getName());
        if (route == null || route[0] == null) {
            deliverFailure(callback, ERROR_CONNECT, "no path for " + (params == null ? null : params.getClass().getName()));
            return;
        }
        request(params, route[0], route[1], callback);
    }

    public static void send(NetworkRequest params, ResponseCallback callback) {
        request(params, callback);
    }

    public static void sendRequest(NetworkRequest params, ResponseCallback callback) {
        request(params, callback);
    }

    public static void execute(NetworkRequest params, ResponseCallback callback) {
        request(params, callback);
    }

    private static void request(final NetworkRequest params, final String path, final String responseClass,
                                final ResponseCallback callback) {
        if (!NetworkUtils.isNetworkAvailable()) {
            deliverFailure(callback, ERROR_NO_NETWORK, null);
            return;
        }
        final ParamMap signed = sign(params);
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                int status;
                try {
                    HttpURLConnection connection = post(joinUrl(AppConfig.apiBaseUrl, path), signed);
                    status = connection.getResponseCode();
                    CookieHelper.saveCookies(connection.getHeaderFields().get("Set-Cookie"));
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    body = in == null ? "" : readAll(in);
                    connection.disconnect();
                } catch (IOException e) {
                    deliverFailure(callback, ERROR_CONNECT, e.getMessage());
                    return;
                }
                if (status >= 400) {
                    int code = status;
                    String message = null;
                    try {
                        JSONObject json = new JSONObject(body);
                        code = json.optInt("errorCode", status);
                        message = json.optString("message", null);
                    } catch (Exception ignored) {
                    }
                    deliverFailure(callback, code, message);
                    return;
                }
                BaseResponse response = parse(responseClass, body);
                if (response == null) {
                    deliverFailure(callback, BaseApiResponse.ERROR_PARSE, null);
                } else if (response.getErrorCode() != 0) {
                    deliverFailure(callback, response.getErrorCode(), response.getMessage());
                } else {
                    deliverSuccess(callback, response);
                }
            }
        });
    }

    /** The caller's parameters with app_key, session_key, sig, sys, ver, channel and uuid added. */
    static ParamMap sign(NetworkRequest params) {
        HashMap<String, String> values = new HashMap<String, String>();
        ParamMap built = params.buildParameter();
        if (built != null) {
            for (Map.Entry<String, ParamMap.ParamValue> e : built.entrySet()) {
                values.put(e.getKey(), e.getValue() == null || e.getValue().value == null ? "" : e.getValue().value);
            }
        }
        return new SignedParamBuilder(true, values).buildParameter();
    }

    /** Builds the answer through the answer class's static parseRawData, with the raw body kept. */
    static BaseResponse parse(String responseClass, String body) {
        try {
            Method method = Class.forName(responseClass).getMethod("parseRawData", String.class);
            BaseResponse response = (BaseResponse) method.invoke(null, body);
            if (response != null) {
                response.setRawData(body);
                if (response.getMessage() == null) {
                    response.setMessage(new JSONObject(body).optString("message", null));
                }
            }
            return response;
        } catch (Exception e) {
            return null;
        }
    }

    private static HttpURLConnection post(String url, ParamMap params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, ParamMap.ParamValue> e : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            String value = e.getValue() == null || e.getValue().value == null ? "" : e.getValue().value;
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        String cookies = NetworkUtils.getCookies(url);
        if (cookies != null && cookies.length() > 0) {
            connection.setRequestProperty("Cookie", cookies);
        }
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        return connection;
    }

    static String joinUrl(String base, String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        boolean slashEnd = base.endsWith("/");
        boolean slashStart = path.startsWith("/");
        if (slashEnd && slashStart) {
            return base + path.substring(1);
        }
        return slashEnd || slashStart ? base + path : base + "/" + path;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    @SuppressWarnings("unchecked")
    private static void deliverSuccess(final ResponseCallback callback, final BaseResponse response) {
        if (callback == null) {
            return;
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                if (callback instanceof CacheSupportApiListener) {
                    ((CacheSupportApiListener) callback).onResponse((BaseApiResponse) response);
                } else {
                    callback.onSuccess(response);
                }
            }
        });
    }

    private static void deliverFailure(final ResponseCallback callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, message);
            }
        });
    }
}
