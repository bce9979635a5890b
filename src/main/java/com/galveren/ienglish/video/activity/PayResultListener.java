/*
 * Pay dialog listener: a confirmed payment forwards its PayInfo to the SDK service's zf, then
 * closes the list screen and any watch screen that is open.
 */
package com.galveren.ienglish.video.activity;

import com.galveren.flippedjxb.dialog.PayDialog;
import com.galveren.flippedjxb.dialog.PayInfo;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class PayResultListener implements PayDialog.PayListenter {

    final VideoListActivity activity;

    PayResultListener(VideoListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPay(final PayInfo info) {

        SDKClient.getService(SdkService.class).zf(this.activity, info);
        this.activity.exitActivity(true);
        if (WatchVideoActivity.instance != null) {
            WatchVideoActivity.instance.finish();
        }
    }

    /**
     * Cancelling does nothing, so the user stays on the list screen.
     */
    @Override
    public void onCancle() {

    }
}
