/*
 * On click, calls startService on the SDK service with the activity as context, and only then
 * finishes the activity.
 */
package com.galveren.ienglish.recorde;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class ExitClickListener implements View.OnClickListener {
    final ListenTapeActivity activity;


    ExitClickListener(ListenTapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SDKClient.getService(SdkService.class).startService(activity);
        activity.finish();
    }
}
