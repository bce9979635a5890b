/*
 * Static front end to HttpClient: each method sends a request through the shared client field and
 * registers the callback with HttpResponseHandler. The type the body should be read as, whether
 * String, JSONObject or JSONArray, is registered along with it. Each method returns the OkHttp
 * Call, so the caller can keep or cancel it. init and reset set up or tear down the shared client
 * and handler state.
 */
package com.sybelio.library.live.net;

import com.sybelio.library.live.net.http.HttpCallback;
import com.sybelio.library.live.net.http.HttpClient;
import com.sybelio.library.live.net.http.HttpResponseHandler;

import okhttp3.Call;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestHelper {

    /**
     * Starts with a default client; init replaces it, and if that fails the previous client stays
     * in place.
     */
    public static HttpClient client = new HttpClient();

    public static void init() {
        try {
            client = createClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the handler's state and calls the static HttpClient.release; the client field keeps
     * its current object.
     */
    public static void reset() {
        HttpResponseHandler.clear();
        HttpClient.release();
    }

    public static HttpClient createClient() {
        return new HttpClient();
    }


    public static Call postJsonForString(String url, JSONObject body, HttpCallback<String> callback) {
        Call call = client.post(url, body);
        HttpResponseHandler.handle(call, callback, String.class);
        return call;
    }

    public static Call postFormForJson(String url, Map<String, Object> params, HttpCallback<JSONObject> callback) {
        Call call = client.post(url, params);
        HttpResponseHandler.handle(call, callback, JSONObject.class);
        return call;
    }

    /**
     * Passes a null callback, so no caller is notified of the result.
     */
    public static Call postForm(String url, Map<String, Object> params) {
        return postFormWithCallback(url, params, null);
    }

    public static Call postFormWithCallback(String url, Map<String, Object> params, HttpCallback<JSONObject> callback) {
        // Unlike postFormForJson, this goes through client.send rather than client.post.
        Call call = client.send(url, params);
        HttpResponseHandler.handle(call, callback, JSONObject.class);
        return call;
    }

    public static Call postFormForJsonArray(String url, Map<String, Object> params, HttpCallback<JSONArray> callback) {
        Call call = client.post(url, params);
        // This method and postFormWithHeaders pass false as an extra argument to handle; the other
        // methods use the three-argument form.
        HttpResponseHandler.handle(call, callback, JSONArray.class, false);
        return call;
    }

    public static Call postFormWithHeaders(String url, Map<String, Object> params,
                                          Map<String, String> headers, HttpCallback<String> callback) {
        // The extra headers map goes to the three-argument client.post; the body is read as a
        // String.
        Call call = client.post(url, params, headers);
        HttpResponseHandler.handle(call, callback, String.class, false);
        return call;
    }

}
