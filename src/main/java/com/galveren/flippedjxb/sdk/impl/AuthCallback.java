/*
 * Reports the auth request's outcome. If the reply's success field is true, it shows a short toast
 * and the PhoneAuthListener is not called. A transport failure, a false success field or an
 * unparseable body each replace the SDK's alertDialog with a new dialog the user cannot dismiss.
 * That dialog's OK button reports onPhoneAuthError with an empty string.
 */
package com.galveren.flippedjxb.sdk.impl;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AuthCallback extends RequestCallBack<String> {
    final AuthClickListener this$1;

    AuthCallback(final AuthClickListener this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onFailure(final HttpException error, final String message) {
        this.this$1.this$0.alertDialog = new AlertDialog(this.this$1.val$context).builder().setMsg("授权失败，请关闭重进！" + message).setCancelable(false).setPositiveButton("确定", new AuthFailureOkListener(this));
        this.this$1.this$0.alertDialog.show();
    }

    @Override
    public void onSuccess(final ResponseInfo<String> response) {
        try {
            // getBoolean throws JSONException when success is missing or not a boolean, so such a
            // reply takes the catch branch.
            if (new JSONObject(response.result).getBoolean("success")) {
                FlippedjxbUtils.showToast(this.this$1.val$context, "授权成功", 0);
                return;
            }
        } catch (JSONException jsonException) {
            this.this$1.this$0.alertDialog = new AlertDialog(this.this$1.val$context).builder().setMsg("授权失败，请关闭重进！" + jsonException.getMessage()).setCancelable(false).setPositiveButton("确定", new AuthJsonErrorOkListener(this));
            this.this$1.this$0.alertDialog.show();
            return;
        }
        // Reached only when parsing worked but success was false; no server text is added to the
        // message here.
        this.this$1.this$0.alertDialog = new AlertDialog(this.this$1.val$context).builder().setMsg("授权失败，请关闭重进！").setCancelable(false).setPositiveButton("确定", new AuthErrorOkListener(this));
        this.this$1.this$0.alertDialog.show();
    }
}
