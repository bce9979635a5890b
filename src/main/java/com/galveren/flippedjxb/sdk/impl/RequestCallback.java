/*
 * Generic xUtils callback that passes the raw reply body to a RequestListener when the reply's
 * success field is true, and otherwise builds an error string. The stored SDK reference is not
 * read here.
 */
package com.galveren.flippedjxb.sdk.impl;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.galveren.flippedjxb.sdk.Listener.RequestListener;

import org.json.JSONObject;

/**
 * Turns a reply into onSuccess with the reply body or an onError text.
 */
class RequestCallback extends RequestCallBack<String> {
    final RequestListener listener;
    final FlippedjxbSdkImpl sdk;

    RequestCallback(final FlippedjxbSdkImpl sdk, final RequestListener listener) {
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
            if (jsonObject.getBoolean("success")) {
                this.listener.onSuccess(response.result);
                return;
            }
            // The server's data text is appended straight after the prefix with no colon, unlike
            // the transport and parse messages.
            this.listener.onError("出错了" + jsonObject.getString("data"));
        } catch (Exception ex) {
            this.listener.onError("解析异常：" + ex.getMessage());
        }
    }
}
