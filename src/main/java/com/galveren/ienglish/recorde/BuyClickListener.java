package com.galveren.ienglish.recorde;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

/**
 * Buy button. It leaves the page first, then dl passes extraData to the SDK.
 */
class BuyClickListener implements View.OnClickListener {
    final ListenTapeActivity activity;

    BuyClickListener(ListenTapeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.exitPage(true);
        SDKClient.getService(SdkService.class).dl(activity, activity.extraData);
    }
}
