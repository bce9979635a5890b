/*
 * Pay-dialog callback. onPay hands payInfo to the SDK service's zf, then finishes
 * RoleTalkActivity.instance and VideoListActivity.current when they are set, and finishes this
 * activity last.
 */
package com.galveren.ienglish.speech.activity;

import com.galveren.flippedjxb.dialog.PayDialog;
import com.galveren.flippedjxb.dialog.PayInfo;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class RoleTalkChoicesPayListener implements PayDialog.PayListenter {

    final RoleTalkChoicesActivity activity;

    RoleTalkChoicesPayListener(RoleTalkChoicesActivity a) {
        activity = a;
    }

    @Override
    public final void onPay(PayInfo payInfo) {
        SDKClient.getService(SdkService.class).zf(activity, payInfo);
        if (null != RoleTalkActivity.instance) {
            RoleTalkActivity.instance.finish();
        }
        if (null != VideoListActivity.current) {
            VideoListActivity.current.finish();
        }
        activity.finish();
    }

    @Override
    public final void onCancle() {
        // On cancel, the activity is finished and roleEnterView's click listener is removed, the
        // same as the close-clear listener does.
        activity.finish();
        activity.roleEnterView.setOnClickListener(null);
    }
}
