/*
 * Pay-dialog callback that forwards the chosen PayInfo to the SDK's zf together with
 * SpeechContentActivity. It sets no result code.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.dialog.PayDialog;
import com.galveren.flippedjxb.dialog.PayInfo;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

// Pays without finishing the activity.
class SpeechContentPayOnlyListener implements PayDialog.PayListenter {
    final SpeechContentActivity activity;

    SpeechContentPayOnlyListener(SpeechContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPay(PayInfo payInfo) {
        // Same call as SpeechContentPayListener.onPay, but without setResult and finish.
        SDKClient.getService(SdkService.class).zf(activity, payInfo);
    }

    /**
     * Cancelling does nothing here, so the dialog's close is the only effect.
     */
    @Override
    public void onCancle() {
    }
}
