package com.galveren.flippedjxb.sdk.impl;

import com.c.a.d.c_2;
import com.c.a.e.a.d_2;
import com.c.a.e.f_2;
import com.galveren.flippedjxb.sdk.Listener.RequestListener;

import org.json.JSONObject;

/**
 * Turns a reply into a bare onSuccess or an onError text. The reply body itself never reaches the
 * listener.
 */
class RequestCallback extends d_2<String> {
    final RequestListener val$listener;
    final FlippedjxbSdkImpl this$0;

    RequestCallback(final FlippedjxbSdkImpl this$0, final RequestListener val$listener) {
        this.this$0 = this$0;
        this.val$listener = val$listener;
    }

    @Override
    public void onFailure(final c_2 error, final String message) {
        this.val$listener.onError("出错了：" + message);
    }

    @Override
    public void onSuccess(final f_2<String> response) {
        // Catching every exception means a non-JSON body or a missing "success" or "data" key also
        // ends in onError.
        try {
            final JSONObject jsonObject = new JSONObject(response.a);
            if (jsonObject.getBoolean("success")) {
                this.val$listener.onSuccess();
                return;
            }
            this.val$listener.onError("出错了" + jsonObject.getString("data"));
        } catch (Exception ex) {
            this.val$listener.onError("解析异常：" + ex.getMessage());
        }
    }
}
