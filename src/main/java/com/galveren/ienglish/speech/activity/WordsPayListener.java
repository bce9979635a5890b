/*
 * Forwards the PayInfo chosen in a pay dialog to the SDK service's zf and then exits the words
 * page. Unlike the video list pay listener it closes no role-talk screens, and cancelling does
 * nothing.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.dialog.PayDialog;
import com.galveren.flippedjxb.dialog.PayInfo;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class WordsPayListener implements PayDialog.PayListenter {
    final WordsActivity activity;

    WordsPayListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPay(PayInfo paySN) {
        SDKClient.getService(SdkService.class).zf(activity, paySN);
        activity.handleExit(true);
    }

    @Override
    public void onCancle() {
    }
}
