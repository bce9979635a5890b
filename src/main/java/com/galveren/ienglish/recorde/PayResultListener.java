/*
 * Receives the outcome of a PayDialog: a pay choice is passed as PayInfo to zf and the page is
 * then left with exitPage(true), while cancel takes no action here.
 */
package com.galveren.ienglish.recorde;

import com.galveren.flippedjxb.dialog.PayDialog;
import com.galveren.flippedjxb.dialog.PayInfo;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class PayResultListener implements PayDialog.PayListenter {
    final ListenTapeActivity activity;


    PayResultListener(ListenTapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancle() {

    }

    @Override
    public void onPay(PayInfo payInfo) {
        SDKClient.getService(SdkService.class).zf(activity, payInfo);
        activity.exitPage(true);
    }
}
