package com.sybelio.library.live.net.http;

import com.sybelio.library.live.network.http.callback.RequestCallbacks;
import com.sybelio.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * Enqueues the live module's calls, keeps them until they end (so a closing room can cancel
 * them) and parses the body into the type the callback wants.
 */
public final class HttpResponseHandler {
    private static final Set<Call> pending = new HashSet<>();

    private HttpResponseHandler() {
    }

    /** Delivers the result on the main thread. */
    public static void handle(Call call, HttpCallback<?> callback, Type type) {
        handle(call, callback, type, true);
    }

    public static void handle(Call call, HttpCallback<?> callback, Type type, boolean postToHandler) {
        synchronized (pending) {
            pending.add(call);
        }
        RequestCallbacks.enqueue(call, callback, type, postToHandler);
    }

    public static void release(Call call) {
        synchronized (pending) {
            pending.remove(call);
        }
    }

    /** Cancels every call still running. */
    public static void clear() {
        List<Call> calls;
        synchronized (pending) {
            calls = new ArrayList<>(pending);
            pending.clear();
        }
        for (Call call : calls) {
            call.cancel();
        }
    }

    public static Object parse(Type type, String body) throws Exception {
        if (type == null || type == String.class) return body;
        if (type == JSONObject.class) return new JSONObject(body);
        if (type == JSONArray.class) return new JSONArray(body);
        return JsonUtils.getGson().fromJson(body, type);
    }
}
