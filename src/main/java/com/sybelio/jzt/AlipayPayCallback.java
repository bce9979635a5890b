/*
 * Handles the server's answer to an Alipay or WeChat order request. On success it hides the
 * activity's loading dialog and passes the raw order JSON to PayOrderDispatcher with this
 * callback's order type. When the pay app answers, the page's saved order id and type go to
 * ParentPayManager and PayResultActivity opens with the pay state. On failure it shows the error
 * text as a toast.
 */
package com.sybelio.jzt;

import android.content.Intent;

import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.pay.PayCallback;
import com.sybelio.jzt.pay.PayOrderDispatcher;
import com.sybelio.jzt.pay.PayResultActivity;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.pay.ParentPayManager;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.PreferenceUtils;

/**
 * The server confirmed the page's order for Alipay: it is paid through PayOrderDispatcher, and
 * when the pay app answers, PayResultActivity asks the server about the order the page named.
 */
class AlipayPayCallback implements ResponseCallback<BaseResponse> {

    private final MyBaseWebViewActivity activity;
    private final int orderType;

    AlipayPayCallback(MyBaseWebViewActivity activity) {
        // Alipay by default; WechatPayCallback passes the WeChat order type through the second
        // constructor.
        this(activity, PayOrderDispatcher.ORDER_TYPE_ALIPAY);
    }

    protected AlipayPayCallback(MyBaseWebViewActivity activity, int orderType) {
        this.activity = activity;
        this.orderType = orderType;
    }

    private void dismissLoading() {
        // The dialog belongs to the activity and is closed on success and on failure, before
        // anything else.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        dismissLoading();
        // No payment is started once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        // the confirmed order's JSON (getPayInfo of either answer)
        PayOrderDispatcher.pay(activity, orderType, response.getRawData(), new PayCallback() {
            @Override
            public void onPayResult(boolean isCallback, int type, int payState, String message) {
                // When isCallback is false the pay step ended without an answer from the pay app:
                // its message is shown and no result screen opens.
                if (!isCallback) {
                    ToastUtils.makeText(message).show();
                    return;
                }
                // handlePayResult kept the page's order under these keys
                ParentPayManager.Companion.getInstance().setOrderInfo(
                        PreferenceUtils.getString("shared_preferences_set", "order_id", ""),
                        PreferenceUtils.getString("shared_preferences_set", "order_type", ""), "");
                Intent intent = new Intent(activity, PayResultActivity.class);
                // payState goes to PayResultActivity unchanged, under its own extra key.
                intent.putExtra(PayResultActivity.PAY_RESULT_EXTRA_KEY, payState);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void onFailure(int errorCode, String message) {
        dismissLoading();
        // ErrorMessages builds the shown text from the error code and the server's message.
        ToastUtils.makeText(ErrorMessages.getErrorMessage(activity, errorCode, message)).show();
    }
}
