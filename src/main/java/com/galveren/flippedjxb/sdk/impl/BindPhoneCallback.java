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
    final PhoneBingListener val$listener;
    final FlippedjxbSdkImpl this$0;

    BindPhoneCallback(final FlippedjxbSdkImpl this$0, final PhoneBingListener val$listener) {
        this.this$0 = this$0;
        this.val$listener = val$listener;
    }

    @Override
    public void onFailure(final HttpException error, final String message) {
        this.this$0.loadingDialog.dismiss();
        this.val$listener.onError("验证码发送失败：" + message);
    }

    @Override
    public void onSuccess(final ResponseInfo<String> response) {
        // Closed before parsing, so the loading dialog goes away whatever the reply says.
        this.this$0.loadingDialog.dismiss();
        try {
            final JSONObject jsonObject = new JSONObject(response.result);
            if (jsonObject.getBoolean("success")) {
                // "data" is itself a JSON string. Its userId replaces the stored user's ID and is
                // saved before any dialog closes or the listener hears of it.
                final String string = new JSONObject(jsonObject.getString("data")).getString("userId");
                final FlippedjxbUser user = UserManager.getUser();
                user.setUserID(string);
                UserManager.saveUser(user);
                // Either dialog may be absent or hidden. Each one that is showing is closed and
                // its field cleared, so a later call builds a new one.
                if (this.this$0.codeDialog != null && this.this$0.codeDialog.isShowing()) {
                    this.this$0.codeDialog.dismiss();
                    this.this$0.codeDialog = null;
                }
                if (this.this$0.bingPhoneDialog != null && this.this$0.bingPhoneDialog.isShowing()) {
                    this.this$0.bingPhoneDialog.dismiss();
                    this.this$0.bingPhoneDialog = null;
                }
                this.val$listener.onSuccess("绑定成功，请继续阅读。");
            } else {
                this.val$listener.onError("获取信息失败：" + jsonObject.getString("data"));
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            this.val$listener.onError("获取信息失败：" + jsonException.getMessage());
        }
    }
}
