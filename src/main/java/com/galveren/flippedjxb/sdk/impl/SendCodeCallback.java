/*
 * Reports the outcome of a verification-code request to a PhoneBingListener. Success gives a fixed
 * confirmation text. A false success field, a JSON error or a transport failure each go to
 * onError. Unlike BindPhoneCallback, it does not touch the SDK's dialogs.
 */
package com.galveren.flippedjxb.sdk.impl;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.galveren.flippedjxb.sdk.Listener.PhoneBingListener;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback extends RequestCallBack<String> {
    final PhoneBingListener listener;
    final FlippedjxbSdkImpl sdk;

    SendCodeCallback(final FlippedjxbSdkImpl sdk, final PhoneBingListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onFailure(final HttpException error, final String message) {
        // The transport message is passed on with no prefix, unlike the other failure paths in
        // this class.
        this.listener.onError(message);
    }

    @Override
    public void onSuccess(final ResponseInfo<String> response) {
        try {
            final JSONObject jsonObject = new JSONObject(response.result);
            if (jsonObject.getBoolean("success")) {
                this.listener.onSuccess("验证码发送成功");
            } else {
                this.listener.onError("验证码发送失败：" + jsonObject.getString("data"));
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            this.listener.onError("验证码发送失败：" + jsonException.getMessage());
        }
    }
}
