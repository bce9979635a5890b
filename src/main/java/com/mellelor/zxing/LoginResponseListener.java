package com.mellelor.zxing;

import android.app.Dialog;

import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.network.api.BaseResponse;

/**
 * Answer of the QR-code login: the loading dialog closes; on success the scanner says so and
 * closes, on failure it shows why and closes.
 */
class LoginResponseListener implements ResponseCallback {

    private final CaptureActivity activity;
    private final Dialog dialog;

    LoginResponseListener(CaptureActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        dialog.dismiss();
        ToastUtils.makeText("登录成功").show();
        activity.finish();
    }

    @Override
    public void onFailure(int errorCode, String message) {
        dialog.dismiss();
        activity.showLoginError(errorCode, message);
        activity.finish();
    }
}
