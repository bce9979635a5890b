package com.galveren.flippedjxb.sdk.impl;

import com.c.a.d.c_2;
import com.c.a.e.a.d_2;
import com.c.a.e.f_2;
import com.galveren.flippedjxb.sdk.Listener.RequestListener;

import org.json.JSONObject;

/**
 * On success the listener gets a bare onSuccess. On failure it gets text built from the transport
 * message or from the server's "data" field.
 */
class RequestCallbackWithDetail extends d_2<String> {
    final RequestListener val$listener;
    final FlippedjxbSdkImpl this$0;

    RequestCallbackWithDetail(final FlippedjxbSdkImpl this$0, final RequestListener val$listener) {
        this.this$0 = this$0;
        this.val$listener = val$listener;
    }

    @Override
    public void onFailure(final c_2 error, final String message) {
        this.val$listener.onError("出错了：" + message);
    }

    @Override
    public void onSuccess(final f_2<String> response) {
        // Catching Exception means a missing key or a non-JSON body ends in onError with the
        // parser's message.
        try {
            final JSONObject jsonObject = new JSONObject(response.a);
            if (jsonObject.getBoolean("success")) {
                this.val$listener.onSuccess();
                return;
            }
            this.val$listener.onError("出错了：" + jsonObject.getString("data"));
        } catch (Exception ex) {
            this.val$listener.onError("解析异常：" + ex.getMessage());
        }
    }
}
