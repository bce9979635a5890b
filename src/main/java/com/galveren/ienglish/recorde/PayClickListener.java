/*
 * Pay button: it calls zf with the activity's bookId and extraData, then leaves the page with
 * exitPage(true), so zf runs while the page is still open.
 */
package com.galveren.ienglish.recorde;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class PayClickListener implements View.OnClickListener {
    final ListenTapeActivity activity;


    PayClickListener(ListenTapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SDKClient.getService(SdkService.class).zf(activity, activity.bookId, activity.extraData);
        activity.exitPage(true);
    }
}
