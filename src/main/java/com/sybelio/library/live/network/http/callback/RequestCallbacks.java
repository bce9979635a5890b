/*
 * Adapts an OkHttp Call to the library's HttpCallback: enqueue runs the request asynchronously,
 * parses the body into the requested Type with HttpResponseHandler, and hands the outcome to
 * dispatch or dispatchError. These either call the callback directly on OkHttp's worker thread or,
 * when postToHandler is true, wrap it in a CallbackMessage sent to LiveSdk.AppConfig.handler,
 * where CallbackHandler can unwrap it on its own looper. Every failure is reported with code
 * "-100", and the call is released from HttpResponseHandler on each path.
 */
package com.sybelio.library.live.network.http.callback;

import android.os.Message;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.WeakHandler;
import com.sybelio.library.live.net.http.ApiResult;
import com.sybelio.library.live.net.http.HttpCallback;
import com.sybelio.library.live.net.http.HttpResponseHandler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;

public class RequestCallbacks {
    public static void enqueue(Call call, final HttpCallback callback, final Type type, final boolean postToHandler) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpResponseHandler.release(call);
                // Connection-level failures carry the IOException message under the same -100 code
                // used for read and parse errors.
                dispatchError(callback, new ApiResult("-100", e.getMessage()), postToHandler);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // 请求已取消
                    if (call.isCanceled()) {
                        // A cancelled call reports nothing to the callback; the response is closed
                        // to free its connection, and the finally block still releases the call.
                        if (response != null) response.close();
                        return;
                    }
                    if (response != null) {
                        // string() reads the whole body into memory and closes it; any read or
                        // parse exception falls through to the catch below.
                        String responseBody = response.body().string();
                        Object result = HttpResponseHandler.parse(type, responseBody);
                        dispatch(callback, result, postToHandler);
                    } else {
                        dispatchError(callback, new ApiResult("-100", "网络请求失败"), postToHandler);
                    }
                } catch (Exception x) {
                    x.printStackTrace();
                    // Exceptions from reading or parsing become a -100 error carrying the
                    // exception message.
                    dispatchError(callback, new ApiResult("-100", x.getMessage()), postToHandler);
                } finally {
                    HttpResponseHandler.release(call);
                }
            }
        });
    }

    private static void dispatchError(HttpCallback callback, ApiResult result, boolean postToHandler) {
        try {
            if (callback != null) {
                // With postToHandler set but no handler configured, the result is dropped and no
                // callback runs.
                if (postToHandler) {
                    if (LiveSdk.AppConfig.handler != null) {
                        Message message = LiveSdk.AppConfig.handler.obtainMessage();
                        message.obj = new CallbackMessage(callback, result);
                        message.what = CALLBACK_MESSAGE_WHAT;
                        LiveSdk.AppConfig.handler.sendMessage(message);
                    }
                } else {
                    // Direct calls run on OkHttp's background thread, so the callback must not
                    // touch views.
                    callback.onError(result);
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    private static void dispatch(HttpCallback callback, Object result, boolean postToHandler) {
        try {
            if (callback != null) {
                if (postToHandler) {
                    if (LiveSdk.AppConfig.handler != null) {
                        Message message = LiveSdk.AppConfig.handler.obtainMessage();
                        message.obj = new CallbackMessage(callback, result);
                        message.what = CALLBACK_MESSAGE_WHAT;
                        LiveSdk.AppConfig.handler.sendMessage(message);
                    }
                } else {
                    callback.onSuccess(result);
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Carries the callback and its result across to the handler's thread.
     */
    protected static class CallbackMessage {
        public HttpCallback callback;
        public Object result;

        public CallbackMessage(HttpCallback callback, Object result) {
            this.callback = callback;
            this.result = result;
        }
    }

    public static class CallbackHandler extends WeakHandler {
        public CallbackHandler(Object obj) {
            super(obj);
        }

        public CallbackHandler(android.os.Looper looper, Object obj) {
            super(looper, obj);
        }

        @Override
        public void onMessage(Message message, Object handler) {
            try {
                CallbackMessage callbackMessage = (CallbackMessage) message.obj;
                // Messages with a null result or callback are ignored; a result that is an
                // Exception goes to onError, anything else to onSuccess.
                if (callbackMessage != null && callbackMessage.result != null && callbackMessage.callback != null) {
                    if (callbackMessage.result instanceof Exception) {
                        callbackMessage.callback.onError((Exception) callbackMessage.result);
                    } else {
                        callbackMessage.callback.onSuccess(callbackMessage.result);
                    }
                }
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
    }

    /**
     * Set as message.what on every posted callback, though onMessage does not check it.
     */
    private static final int CALLBACK_MESSAGE_WHAT = 10010;
}
