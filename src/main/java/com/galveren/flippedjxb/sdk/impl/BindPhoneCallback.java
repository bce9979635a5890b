/*
 * Handles the reply to the phone-binding request. On success it takes the userId from the reply,
 * stores it on the saved user, closes the code and bind-phone dialogs and tells the
 * PhoneBingListener. Every failure reaches onError as text. The SDK's loadingDialog is dismissed
 * first on every path, so it must be set before the request is sent.
 */
package com.galveren.flippedjxb.sdk.impl;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.galveren.flippedjxb.sdk.Listener.PhoneBingListener;
import com.galveren.flippedjxb.sdk.download.UserManager;
import com.galveren.flippedjxb.sdk.db.FlippedjxbUser;

import org.json.JSONException;
import org.json.JSONObject;

class BindPhoneCallback extends RequestCallBack<String> {
    final PhoneBingListener listener;
    final FlippedjxbSdkImpl sdk;

    BindPhoneCallback(final FlippedjxbSdkImpl sdk, final PhoneBingListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onFailure(final HttpException error, final String message) {
        this.sdk.loadingDialog.dismiss();
        this.listener.onError("验证码发送失败：" + message);
    }

    @Override
    public void onSuccess(final ResponseInfo<String> response) {
        this.sdk.loadingDialog.dismiss();
        try {
            final JSONObject jsonObject = new JSONObject(response.result);
            if (jsonObject.getBoolean("success")) {
                // The data field holds a JSON object encoded as a string, so it is parsed a second
                // time to read userId.
                final String string = new JSONObject(jsonObject.getString("data")).getString("userId");
                final FlippedjxbUser user = UserManager.getUser();
                user.setUserID(string);
                UserManager.saveUser(user);
                // Each dialog is dismissed and its field cleared only while it is still showing; a
                // dialog that is hidden but non-null keeps its reference.
                if (this.sdk.codeDialog != null && this.sdk.codeDialog.isShowing()) {
                    this.sdk.codeDialog.dismiss();
                    this.sdk.codeDialog = null;
                }
                if (this.sdk.bingPhoneDialog != null && this.sdk.bingPhoneDialog.isShowing()) {
                    this.sdk.bingPhoneDialog.dismiss();
                    this.sdk.bingPhoneDialog = null;
                }
                this.listener.onSuccess("绑定成功，请继续阅读。");
            } else {
                this.listener.onError("获取信息失败：" + jsonObject.getString("data"));
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            this.listener.onError("获取信息失败：" + jsonException.getMessage());
        }
    }
}
