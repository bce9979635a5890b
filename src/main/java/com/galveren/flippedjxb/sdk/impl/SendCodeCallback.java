package com.galveren.flippedjxb.sdk.impl;

import com.c.a.d.c_2;
import com.c.a.e.a.d_2;
import com.c.a.e.f_2;
import com.galveren.flippedjxb.sdk.Listener.PhoneBingListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the result of a verification-code request to the phone-binding listener.
 */
class SendCodeCallback extends d_2<String> {
    final PhoneBingListener val$listener;
    final FlippedjxbSdkImpl this$0;

    SendCodeCallback(final FlippedjxbSdkImpl this$0, final PhoneBingListener val$listener) {
        this.this$0 = this$0;
        this.val$listener = val$listener;
    }

    @Override
    public void onFailure(final c_2 error, final String message) {
        this.val$listener.onError(message);
    }

    @Override
    public void onSuccess(final f_2<String> response) {
        try {
            final JSONObject jsonObject = new JSONObject(response.a);
            // When success is false, the reason comes in "data" and is added to the failure text.
            if (jsonObject.getBoolean("success")) {
                this.val$listener.onSuccess("验证码发送成功");
            } else {
                this.val$listener.onError("验证码发送失败：" + jsonObject.getString("data"));
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }
}
