/*
 * Pay-dialog callback for SpeechActivity that exits whichever way the dialog ends. A chosen
 * PayInfo goes to zf first, then exitActivity(true) runs; a cancel only exits.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.dialog.PayDialog;
import com.galveren.flippedjxb.dialog.PayInfo;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class SpeechPayListener implements PayDialog.PayListenter {
    final SpeechActivity activity;

    SpeechPayListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPay(PayInfo payInfo) {
        SDKClient.getService(SdkService.class).zf(activity, payInfo);
        activity.exitActivity(true);
    }

    @Override
    public void onCancle() {
        activity.exitActivity(true);
    }
}
