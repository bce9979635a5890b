package com.galveren.ienglish.recorde;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

/**
 * Claim button. It removes extraData through bt, then leaves the page.
 */
class ClaimClickListener implements View.OnClickListener {
    final ListenTapeActivity activity;


    ClaimClickListener(ListenTapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SDKClient.getService(SdkService.class).bt(activity, activity.extraData);
        activity.exitPage(true);
    }
}
