/*
 * Click handler that closes the list screen with exitActivity(true), then passes the activity and
 * serialData to the SDK service's dl.
 */
package com.galveren.ienglish.video.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

class ShareBookClickListener implements View.OnClickListener {

    final VideoListActivity activity;

    ShareBookClickListener(VideoListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        this.activity.exitActivity(true);
        // This is the reverse of DownloadClickListener's order: here the exit comes before the SDK
        // call.
        SDKClient.getService(SdkService.class).dl(this.activity, this.activity.serialData);
    }
}
