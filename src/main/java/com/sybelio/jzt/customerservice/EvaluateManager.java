/*
 * Sends a customer-service rating and closes the rating screen when the request ends. One shared
 * instance is created on first use. submit shows a loading dialog and keeps it in progressDialog,
 * replacing any earlier one. It then issues an EvaluateRequest carrying the session ids and
 * scores. Success and failure both dismiss the dialog. While the Activity is not yet finishing,
 * either outcome also finishes it, and shows a result toast only when showToast is false.
 */
package com.sybelio.jzt.customerservice;

import android.app.Activity;
import android.app.Dialog;

import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.network.HttpRequest;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.network.api.ErrorResult;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.RequestListener;
import com.sybelio.network.api.SuccessResult;

public class EvaluateManager {
    private Dialog    progressDialog;
    private static EvaluateManager instance;

    /**
     * synchronized, so threads calling at the same moment still get one shared instance.
     */
    public static synchronized EvaluateManager getInstance() {
        if (instance == null)
            instance = new EvaluateManager();
        return instance;
    }

    /**
     * 提交评价
     */
    public void submit(final Activity activity, String soid, String employeeId, String customerId, String remark, int serviceAttitude, int capability, int efficiency, int help, int type, final boolean showToast) {
        // Shown before the request starts and dismissed in both callbacks.
        final Dialog dialog = DialogFactory.createLoadingDialog(activity, "正在发送请求...");
        progressDialog = dialog;
        dialog.show();
        RequestListener requestCallback = new RequestListener() {

            @Override
            public void onSuccess(SuccessResult response) {
                // The dialog is always dismissed. If the activity is already finishing, nothing is finished or shown.
                if (dialog.isShowing())
                    dialog.dismiss();
                if (!activity.isFinishing()) {
                    activity.finish();
                    if (!showToast)
                        ToastUtils.makeCustomToast("评价成功").show();
                }
            }

            @Override
            public void onFailure(ErrorResult error) {
                if (dialog.isShowing())
                    dialog.dismiss();
                // Failure also finishes the screen, so a failed rating is not offered again.
                if (!activity.isFinishing()) {
                    activity.finish();
                    if (!showToast)
                        ToastUtils.makeCustomToast("评价失败").show();
                }
            }
        };
        EvaluateRequest<NetworkRequest, BaseResponse> evaluateRequest = new EvaluateRequest<>(requestCallback);
        // "" + remark makes a null remark the text "null".
        evaluateRequest.request(new EvaluateParams(soid, employeeId, customerId, "" + remark, serviceAttitude, capability, efficiency, help, type), true, HttpRequest.Method.HTTP_METHOD_GET);
    }

}
