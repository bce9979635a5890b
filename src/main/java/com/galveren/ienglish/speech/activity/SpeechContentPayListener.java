/*
 * Pay-dialog callback for SpeechContentActivity. A confirmed payment passes the dialog's PayInfo
 * to zf, sets result 1103 and finishes the activity. A cancel leaves the screen as it is.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.dialog.PayDialog;
import com.galveren.flippedjxb.dialog.PayInfo;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class SpeechContentPayListener implements PayDialog.PayListenter {
    final SpeechContentActivity activity;

    SpeechContentPayListener(SpeechContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPay(PayInfo payInfo) {
        SDKClient.getService(SdkService.class).zf(activity, payInfo);
        activity.setResult(1103, null);
        activity.finish();
    }

    @Override
    public void onCancle() {
    }
}
