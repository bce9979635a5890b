/*
 * Exit handler for the list screen: it calls startService on the SDK service with the activity,
 * then finishes that activity.
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class ExitClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    ExitClickListener(VideoListActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onClick(View v) {

        SDKClient.getService(SdkService.class).startService(this.activity);
        // Finishing last keeps the activity usable as startService's context.
        this.activity.finish();
    }
}
