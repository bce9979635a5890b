/*
 * Follows the same flow as RequestCallback, except that the server's data text follows its prefix
 * after a colon. Neither handler reads the stored SDK reference.
 */
package com.galveren.flippedjxb.sdk.impl;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.galveren.flippedjxb.sdk.Listener.RequestListener;

import org.json.JSONObject;

/**
 * On success the listener gets the reply body. On failure it gets text built from the transport
 * message or from the server's "data" field.
 */
class RequestCallbackWithDetail extends RequestCallBack<String> {
    final RequestListener listener;
    final FlippedjxbSdkImpl sdk;

    RequestCallbackWithDetail(final FlippedjxbSdkImpl sdk, final RequestListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onFailure(final HttpException error, final String message) {
        this.listener.onError("出错了：" + message);
    }

    @Override
    public void onSuccess(final ResponseInfo<String> response) {
        try {
            final JSONObject jsonObject = new JSONObject(response.result);
            // A missing or non-boolean success field throws JSONException and ends in the
            // parse-error branch.
            if (jsonObject.getBoolean("success")) {
                this.listener.onSuccess(response.result);
                return;
            }
            this.listener.onError("出错了：" + jsonObject.getString("data"));
        } catch (Exception ex) {
            this.listener.onError("解析异常：" + ex.getMessage());
        }
    }
}
